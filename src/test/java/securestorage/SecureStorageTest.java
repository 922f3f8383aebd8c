// Secure storage: the wrapped-key cipher and the migration steps of StateHolder and SecureTask.
package securestorage;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import app.compat.StateHolder;
import app.plugin.secure.SecureTask;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipher;
import io.flutter.plugin.platform.k_2;
import java.util.*;
import javax.crypto.*;
import javax.crypto.spec.IvParameterSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.EncryptedPreferences;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    /**
     * Preference name under which the wrapped key is stored in the "keys" file.
     */
    static final String KEY = "BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Identifies the migration in SecureStorage.migrations.
     */
    final k_2 handle = new k_2();
    /**
     * Records "ok" or the reported exception, in callback order.
     */
    final List<Object> results = new ArrayList<>();
    final ResultCallback cb = new ResultCallback() {
        public void onSuccess(Object r) { results.add("ok"); }
        public void onError(Exception e) { results.add(e); }
    };
    /**
     * Static so every wrap call uses one AES key, letting a key wrapped in one place be unwrapped
     * in another.
     */
    static SecretKey wrapKey;
    final SecureStorage s = new SecureStorage(ctx, new StorageOptions("data", "new", false),
            new KeyStoreConfig("keys", "alias"));
    /**
     * Final migration step; its name "old>new" shows up in the failure message checked below.
     */
    final StateHolder end = new StateHolder(s, handle, cb, "old>new");
    /**
     * The single entry a=1 that each migration writes out.
     */
    final HashMap<String, String> pending = new HashMap<>(Map.of("a", "1"));

    /** The key-wrapping cipher: mode 1 wraps, 2 unwraps. */
    Cipher wrap(int mode) throws Exception {
        if (wrapKey == null) wrapKey = KeyGenerator.getInstance("AES").generateKey();
        // CTR with a fixed zero IV, so wrapping and unwrapping run the same keystream.
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(mode, wrapKey, new IvParameterSpec(new byte[16]));
        return c;
    }

    /** Stores a 20-byte key: it unwraps, but encrypting with it fails. */
    void corruptKey() {
        // commit() writes at once, so the next cipher created reads this value.
        ctx.getSharedPreferences("keys", 0).edit().putString(KEY, Base64.encodeToString(new byte[20], 0)).commit();
    }

    String read(SharedPreferences p, String key) throws Exception {
        // Decrypts a stored Base64 value with whatever cipher the storage currently holds.
        return new String(s.currentCipher.decrypt(Base64.decode(p.getString(key, null), 0)));
    }

    String message(int i, boolean cause) {
        Exception e = (Exception) results.get(i);
        // With cause set, reads the wrapped exception's message instead of the outer one.
        return (cause ? e.getCause() : e).getMessage();
    }

    @Test
    public void secondHolderUnwrapsTheSameKey() throws Exception {
        StorageCipher first = s.cipherFactory.createCipher(ctx, wrap(1));
        byte[] sealed = first.encrypt("hello".getBytes());
        // Output is 12 + plaintext length + 16 bytes, so 33 for the 5-byte "hello".
        assertEquals(12 + 5 + 16, sealed.length);
        // A second cipher built with the unwrap cipher reads the stored key and decrypts the first
        // one's output.
        StorageCipher second = s.cipherFactory.createCipher(ctx, wrap(2));
        assertEquals("hello", new String(second.decrypt(sealed)));
        second.deleteKey(ctx);
        assertFalse(ctx.getSharedPreferences("keys", 0).contains(KEY));
    }

    @Test
    public void holderWithoutCipherCreatesThenLoadsKey() throws Exception {
        // Without a wrap cipher the first call creates and stores a key and the second loads it.
        StorageCipher first = s.cipherFactory.createCipher(ctx, null);
        StorageCipher second = new StateHolder(ctx, null, new KeyStoreConfig("keys", null));
        assertEquals("hello", new String(second.decrypt(first.encrypt("hello".getBytes()))));
    }

    MigrationContext begin() {
        // Backup entry the migration should remove when it succeeds.
        s.preferences.edit().putString("a.bak", "1").commit();
        MigrationContext m = new MigrationContext(end, s, handle, s.preferences, List.of("a.bak"));
        // Registered so tests can see whether the migration entry is dropped.
        SecureStorage.migrations.put(handle, m);
        return m;
    }

    @Test
    public void biometricMigrationSwapsCipher() throws Exception {
        StorageCipher old = new StateHolder(ctx, wrap(1), new KeyStoreConfig("old", null));
        // Success re-encrypts the pending entry, removes the backup, writes the new algorithm
        // marker and drops the migration entry.
        new StateHolder(begin(), wrap(1), pending, old).onSuccess(null);
        assertEquals("[ok]", results.toString());
        assertEquals("1", read(s.preferences, "a"));
        assertFalse(s.preferences.contains("a.bak"));
        assertEquals("new", s.preferences.getString(SecureStorage.ALGORITHM_MARKER, null));
        assertFalse(SecureStorage.migrations.containsKey(handle));
        // No Android KeyStore here: deleting the old key fails before old.c, and is only logged.
        assertTrue(ctx.getSharedPreferences("old", 0).contains(KEY));
    }

    @Test
    public void biometricMigrationFailureKeepsBackup() throws Exception {
        corruptKey();
        MigrationContext m = begin();
        // Encrypting with the corrupt key fails, so the backup stays and no cipher is set.
        new StateHolder(m, wrap(2), pending, null).onSuccess(null);
        assertTrue(message(0, false).startsWith("Migration failed after algorithm change (old>new)"));
        assertTrue(s.preferences.contains("a.bak"));
        assertNull(s.currentCipher);
        // Cancellation reports an exception whose cause names it, and keeps the migration entry.
        new StateHolder(m, null, pending, null).onError(new Exception());
        assertTrue(message(1, true).startsWith("Migration cancelled"));
        assertTrue(SecureStorage.migrations.containsKey(handle));
    }

    @Test
    public void migrationEndClearsStateOrResets() {
        begin();
        // The end step drops the migration entry and reports ok.
        end.onSuccess(null);
        assertFalse(SecureStorage.migrations.containsKey(handle));
        // Reset flag on and no key store config.
        SecureStorage reset = new SecureStorage(ctx, new StorageOptions("data", "new", true), null);
        begin();
        // With reset on, even an error reports ok, empties the data preferences and drops the
        // migration entry.
        new StateHolder(reset, handle, cb, "x").onError(new Exception());
        assertEquals("[ok, ok]", results.toString());
        assertTrue(s.preferences.getAll().isEmpty());
        assertFalse(SecureStorage.migrations.containsKey(handle));
    }

    @Test
    public void encryptedPrefsMigrateOrFallBack() throws Exception {
        s.currentCipher = s.cipherFactory.createCipher(ctx, wrap(1));
        EncryptedPreferences enc = new EncryptedPreferences(ctx.getSharedPreferences("enc", 0));
        enc.edit().putString("a", "1").commit();
        SharedPreferences custom = ctx.getSharedPreferences("custom", 0);
        begin();
        // Moves entries from encrypted preferences into the custom ones.
        SecureTask task = new SecureTask(s, enc, custom, handle, cb, 7);
        // On success the storage switches to the custom preferences, re-encrypted with the current
        // cipher.
        task.onSuccess(null);
        assertSame(custom, s.preferences);
        assertEquals("1", read(custom, "a"));
        assertFalse(SecureStorage.migrations.containsKey(handle));
        // An error switches back to the encrypted preferences.
        task.onError(null);
        assertSame(enc, s.preferences);
        corruptKey();
        s.currentCipher = s.cipherFactory.createCipher(ctx, wrap(2));
        s.preferences = custom;
        // With the corrupt key the copy fails and the storage falls back to the encrypted
        // preferences, yet success is still reported.
        task.onSuccess(null);
        assertSame(enc, s.preferences);
        assertEquals("[ok, ok, ok]", results.toString());
    }

    @Test
    public void nonBiometricMigrationSwapsCipher() throws Exception {
        // Non-biometric migration: success writes the pending entry with the new cipher.
        SecureTask task = new SecureTask(s, wrap(1), pending, s.preferences, end, 3);
        task.onSuccess(null);
        assertEquals("1", read(s.preferences, "a"));
        // An error reports a cancellation whose cause is the biometric failure message.
        task.onError(new Exception());
        assertEquals("Migration cancelled: Biometric authentication failed", message(1, true));
        assertEquals("ok", results.get(0));
    }
}
