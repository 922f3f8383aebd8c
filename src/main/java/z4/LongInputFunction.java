// HMAC-SHA256 PRF for long inputs: a new Mac per call, so long inputs hold no shared lock.
package z4;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class LongInputFunction {
    private final SecretKeySpec key;

    public LongInputFunction(byte[] key) {
        this.key = new SecretKeySpec(key, "HmacSHA256");
    }

    /** The first n bytes of HMAC-SHA256(key, input), as ShortInputFunction computes it. */
    public byte[] compute(byte[] input, int n)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        return ShortInputFunction.truncate(mac.doFinal(input), n);
    }
}
