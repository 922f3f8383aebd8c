// A storage cipher: b encrypts, d decrypts, c deletes its stored key.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;
import java.security.GeneralSecurityException;

public interface h {
    byte[] b(byte[] input) throws GeneralSecurityException;

    void c(Context context);

    byte[] d(byte[] input) throws GeneralSecurityException;
}
