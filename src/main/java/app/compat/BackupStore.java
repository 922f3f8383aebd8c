// Keeps the backup copies a migration writes into the storage's preferences.
package app.compat;

import android.content.SharedPreferences;
import android.util.Log;
import io.flutter.plugin.platform.k_2;

public final class BackupStore {
    /** Removes the backup entries (their preference keys) from the preferences. */
    public static void deleteBackup(SharedPreferences preferences, Iterable<String> backup, k_2 platformHandle,
            String storageName) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : backup) {
            editor.remove(key);
        }
        editor.commit();
        Log.d("SecureStorage", "Backup deleted for " + storageName);
    }
}
