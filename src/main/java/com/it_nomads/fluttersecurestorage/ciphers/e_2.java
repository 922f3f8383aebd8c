// Checks the result an authentication prompt delivered.
package com.it_nomads.fluttersecurestorage.ciphers;

public final class e_2 {
    /** A Throwable delivered as the result is a failure and is thrown, wrapped; anything else passes. */
    public static void x(Object result) {
        if (result instanceof Throwable) {
            throw new IllegalStateException((Throwable) result);
        }
    }
}
