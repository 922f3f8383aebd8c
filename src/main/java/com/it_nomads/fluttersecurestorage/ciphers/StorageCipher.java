// A storage cipher: encrypts and decrypts stored values, and deletes its stored key.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import java.security.GeneralSecurityException;

public interface StorageCipher {
    byte[] encrypt(byte[] input) throws GeneralSecurityException;

    void deleteKey(Context context);

    byte[] decrypt(byte[] input) throws GeneralSecurityException;
}
