// Names the preferences file holding a wrapped AES key and the Android KeyStore alias of the key that wraps it.
package securestorage;

import java.security.KeyStore;

public class KeyStoreConfig {
    public final String preferencesName;
    public final String keyAlias;

    public KeyStoreConfig(String preferencesName, String keyAlias) {
        this.preferencesName = preferencesName;
        this.keyAlias = keyAlias;
    }

    public String getPreferencesName() {
        return preferencesName;
    }

    /** Deletes the key under keyAlias from the Android KeyStore. */
    public void deleteKey() throws Exception {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        store.deleteEntry(keyAlias);
    }
}
