// PRF job: PlatformChannelAdapter.compute sends short inputs to one function, long ones to the other.
package z4;

import static org.junit.Assert.*;

import app.platform.PlatformChannelAdapter;
import java.math.BigInteger;
import java.util.Arrays;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class PrfTest {
    @Test
    public void computeIsHmacSha256Truncated() throws Exception {
        // RFC 4231 test case 2, first 12 bytes.
        byte[] key = "Jefe".getBytes();
        // Both functions get the same key, so whichever one the adapter picks for this input, the
        // expected bytes match.
        y4.PseudoRandomFunction prf = new PlatformChannelAdapter(0, new LongInputFunction(key),
                new ShortInputFunction(key));
        byte[] out = prf.compute("what do ya want for nothing?".getBytes(), 12);
        // A signum of 1 reads the bytes as unsigned, and padding to 24 hex digits keeps leading
        // zero bytes, so all 12 bytes show.
        assertEquals("5bdcc146bf60754e6a042426", String.format("%024x", new BigInteger(1, out)));
    }

    @Test
    public void boundaryRoutesBySizeToOneFunction() throws Exception {
        byte[] key = new byte[32];
        // The reference MAC uses the same key as the adapters, so it gives the expected values.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        // Each adapter holds only the function its side may use.
        PlatformChannelAdapter shortOnly = new PlatformChannelAdapter(0, null, new ShortInputFunction(key));
        PlatformChannelAdapter longOnly = new PlatformChannelAdapter(0, new LongInputFunction(key), null);
        // 64 and 65 bytes sit on either side of the size split.
        byte[] in64 = new byte[64];
        byte[] in65 = new byte[65];
        assertArrayEquals(Arrays.copyOf(mac.doFinal(in64), 20), shortOnly.compute(in64, 20));
        assertArrayEquals(Arrays.copyOf(mac.doFinal(in65), 20), longOnly.compute(in65, 20));
    }
}
