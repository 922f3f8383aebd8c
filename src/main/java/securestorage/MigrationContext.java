// State of a biometric-to-biometric migration waiting for its second prompt.
package securestorage;

import android.content.SharedPreferences;
import app.compat.StateHolder;
import io.flutter.plugin.platform.k_2;

public class MigrationContext {
    public final StateHolder callback;
    public final SecureStorage storage;
    public final k_2 platformHandle;
    public final SharedPreferences preferences;
    /** The preference keys holding the backup copies. */
    public final Iterable<String> backup;

    public MigrationContext(StateHolder callback, SecureStorage storage, k_2 platformHandle,
            SharedPreferences preferences, Iterable<String> backup) {
        this.callback = callback;
        this.storage = storage;
        this.platformHandle = platformHandle;
        this.preferences = preferences;
        this.backup = backup;
    }
}
