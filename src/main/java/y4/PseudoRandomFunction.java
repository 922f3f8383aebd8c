// A keyed pseudo-random function: n output bytes for an input.
package y4;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * Callers ask for n bytes derived from the input under the implementation's key.
 */
public interface PseudoRandomFunction {
    /**
     * The throws list lets JCA failures, such as a missing algorithm, a bad key or a refused
     * output size, reach the caller unchanged.
     */
    byte[] compute(byte[] input, int n) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException;
}
