// HMAC-SHA256 PRF for short inputs: one keyed Mac, made once and shared under a lock.
package z4;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ShortInputFunction {
    private final Mac mac;

    public ShortInputFunction(byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
        mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
    }

    /** The first n bytes of HMAC-SHA256(key, input); n is at most 32. */
    public byte[] compute(byte[] input, int n) throws InvalidAlgorithmParameterException {
        byte[] tag;
        synchronized (mac) {
            tag = mac.doFinal(input);
        }
        return truncate(tag, n);
    }

    static byte[] truncate(byte[] tag, int n) throws InvalidAlgorithmParameterException {
        if (n < 0 || n > tag.length) {
            throw new InvalidAlgorithmParameterException("Output size must be 0 to " + tag.length + " bytes: " + n);
        }
        return Arrays.copyOf(tag, n);
    }
}
