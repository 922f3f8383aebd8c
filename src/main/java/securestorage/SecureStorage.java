// A secure storage: preferences whose values are encrypted with the current storage cipher.
package securestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipher;
import io.flutter.plugin.platform.k_2;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SecureStorage {
    /** Preference key of the algorithm marker. */
    public static final String ALGORITHM_MARKER = "algorithm";
    /** Migrations in progress, by platform handle. */
    public static final Map<k_2, MigrationContext> migrations = new ConcurrentHashMap<>();

    public final Context context;
    public final StorageOptions options;
    public final CipherFactory cipherFactory;
    public StorageCipher currentCipher;
    public SharedPreferences preferences;

    public SecureStorage(Context context, StorageOptions options, KeyStoreConfig config) {
        this.context = context;
        this.options = options;
        cipherFactory = new CipherFactory(config);
        preferences = context.getSharedPreferences(options.storageName, Context.MODE_PRIVATE);
    }

    /** Encrypts each String value with the cipher and writes all of them, Base64, under the same keys. */
    public static void encryptAll(Map<?, ?> values, SharedPreferences target, StorageCipher cipher) throws Exception {
        SharedPreferences.Editor editor = target.edit();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            byte[] encrypted = cipher.encrypt(((String) entry.getValue()).getBytes(StandardCharsets.UTF_8));
            editor.putString((String) entry.getKey(), Base64.encodeToString(encrypted, Base64.DEFAULT));
        }
        editor.commit();
    }

    /** Copies every entry of the encrypted preferences into the target, encrypted with the cipher. */
    public void migrate(SharedPreferences from, SharedPreferences to, StorageCipher cipher) throws Exception {
        encryptAll(from.getAll(), to, cipher);
    }

    public static void finishMigration(k_2 platformHandle) {
        migrations.remove(platformHandle);
    }

    /** Records the configured algorithm as the one the stored data uses. */
    public void updateAlgorithmMarkers(k_2 platformHandle) {
        preferences.edit().putString(ALGORITHM_MARKER, options.algorithm).commit();
    }

    /** Deletes every stored entry and reports success. */
    public void deleteAll(k_2 platformHandle, ResultCallback callback) {
        preferences.edit().clear().commit();
        callback.onSuccess(null);
    }
}
