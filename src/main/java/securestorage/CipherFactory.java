// Builds storage ciphers (kind-1 StateHolders) around an unlocked Cipher, with one KeyStoreConfig.
package securestorage;

import android.content.Context;
import app.compat.StateHolder;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipher;
import javax.crypto.Cipher;

public class CipherFactory {
    public final KeyStoreConfig config;

    public CipherFactory(KeyStoreConfig config) {
        this.config = config;
    }

    public StorageCipher createCipher(Context context, Cipher cipher) throws Exception {
        return new StateHolder(context, cipher, config);
    }

    /** Keys can be deleted when the config names a KeyStore alias. */
    public boolean supportsKeyDeletion() {
        return config.keyAlias != null;
    }

    public KeyStoreConfig keyManager(Context context) {
        return config;
    }
}
