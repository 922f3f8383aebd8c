// Parser registry and key/parameter builders of StateHolder (kinds 19 and 15).
package registry;

import static org.junit.Assert.*;

import aead.*;
import app.compat.StateHolder;
import binary.ByteSequence;
import java.security.GeneralSecurityException;
import java.util.Map;
import mac.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import secret.KeyMaterial;

@RunWith(RobolectricTestRunner.class)
public class BuildersTest {
    /**
     * Short alias for the exception class passed to assertThrows.
     */
    private static final Class<GeneralSecurityException> GSE = GeneralSecurityException.class;

    /**
     * One-byte id, used as the parser identifier in ParserIndex.
     */
    private static ByteSequence id(int b) {
        return new ByteSequence(new byte[] {(byte) b});
    }

    /**
     * Key material of the given length; only its size matters to the size checks below.
     */
    private static KeyMaterial key(int size) {
        return new KeyMaterial(new ByteSequence(new byte[size]));
    }

    /**
     * Fills the four slots value, store, extra and helper from the first four arguments in that
     * order; any further elements, such as the expected message in the refusal cases, are ignored.
     */
    private static StateHolder holder(Object... s) {
        StateHolder h = new StateHolder(15, false);
        h.value = s[0];
        h.store = s[1];
        h.extra = s[2];
        h.helper = s[3];
        return h;
    }

    /**
     * Returns the first line logged under "Failures" and clears the log so the next call sees the
     * next failure.
     */
    private static String failure() {
        String msg = ShadowLog.getLogsForTag("Failures").get(0).msg;
        ShadowLog.clear();
        return msg;
    }

    @Test
    public void registryKeepsFirstParserPerIndex() throws Exception {
        // The base registry is seeded with key parser k before any holder uses it.
        ParserRegistry base = new ParserRegistry();
        ParserIndex k2 = new ParserIndex(KeySerializationRecord.class, id(2));
        ParserIndex p2 = new ParserIndex(TypedRecord.class, id(2));
        KeyParser k = new KeyParser(id(2));
        ParametersParser p = new ParametersParser(id(2));
        base.keyParsers.put(k2, k);
        String msg = "Attempt to register non-equal parser for already existing object of type: ";
        // Once wrapping the seeded registry, once as a kind-19 holder starting from nothing.
        for (StateHolder h : new StateHolder[] {new StateHolder(base), new StateHolder(19)}) {
            for (int twice = 0; twice < 2; twice++) {
                // Registering the same parser instance again is accepted.
                h.registerKeyParser(k);
                h.registerParametersParser(p);
            }
            // A different parser for the same index is refused, and the message ends with that
            // index.
            assertEquals(msg + k2, assertThrows(GSE, () -> h.registerKeyParser(new KeyParser(id(2)))).getMessage());
            assertEquals(msg + p2, assertThrows(GSE, () -> h.registerParametersParser(new ParametersParser(id(2))))
                    .getMessage());
            // Key parsers sit in the store map and parameters parsers in the helper map, each
            // keyed by record class plus id.
            assertSame(k, ((Map) h.store).get(k2));
            assertSame(p, ((Map) h.helper).get(p2));
        }
        // Registering through the holder does not add to base's parametersParsers map.
        assertTrue(base.parametersParsers.isEmpty());
    }

    @Test
    public void aeadAndCipherParameters() throws Exception {
        // Slots: value is key size, store IV size, extra tag size, helper variant; the default tag
        // size is 16.
        StateHolder h = new StateHolder(15, false);
        h.setKeySize(24);
        h.setIvSize(16);
        h.setDefaultTagSize();
        h.helper = VariantKind.LEGACY;
        AeadParameters a = h.buildAeadParameters();
        CipherParameters c = h.buildCipherParameters();
        assertArrayEquals(new Object[] {24, 16, 16, VariantKind.LEGACY, 24, 16, 16, VariantKind.LEGACY},
                new Object[] {a.keySize, a.ivSize, a.tagSize, a.variant, c.keySize, c.ivSize, c.tagSize, c.variant});
        // The default IV size is 12.
        h.setDefaultIvSize();
        assertThrows(GSE, () -> h.setKeySize(20));
        assertThrows(GSE, () -> h.setIvSize(8));
        // Refused sizes leave the previous key size of 24 in place.
        assertEquals(24, h.value);
        assertEquals(12, h.store);
    }

    @Test
    public void buildersReportFirstMissingField() throws Exception {
        // Slots (0 value, 1 store, 2 extra, 3 helper) in each builder's check order.
        int[][] order = {{0, 1, 3, 2}, {0, 3, 1, 2}, {0, 1, 2, 3}};
        String[][] names = {{"Key size", "IV size", "Variant", "Tag size"},
            {"Key size", "Variant", "IV size", "Tag size"}, {"key size", "tag size", "hash type", "variant"}};
        // For builder b and position i, the slot checked i-th and every later one are nulled, so
        // the first missing field is names[b][i]; e.g. b 0, i 2 nulls helper and extra and expects
        // "Variant is not set".
        for (int b = 0; b < 3; b++) {
            for (int i = 0; i < 4; i++) {
                // The HMAC builder reads key size, tag size, hash type and variant from the four
                // slots.
                Object[] slots = b < 2 ? new Object[] {16, 12, 16, VariantKind.STANDARD}
                        : new Object[] {16, 16, HashType.SHA256, Variant.NO_PREFIX};
                for (int j = i; j < 4; j++) {
                    slots[order[b][j]] = null;
                }
                StateHolder h = holder(slots);
                // A missing field makes each builder return null and log a failure rather than
                // throw.
                assertNull(b == 0 ? h.buildAeadParameters() : b == 1 ? h.buildCipherParameters() : h.buildHmacParameters());
                assertEquals(names[b][i] + " is not set", failure());
            }
        }
    }

    @Test
    public void hmacParametersAndSizeRules() throws Exception {
        // Indexed by HashType ordinal, so it needs one entry per constant in declaration order.
        int[] maxTag = {20, 28, 32, 48, 64};
        Variant v = Variant.LEGACY;
        for (HashType t : HashType.values()) {
            int max = maxTag[t.ordinal()];
            HmacParameters p = holder(16, max, t, v).buildHmacParameters();
            assertArrayEquals(new Object[] {16, max, v, t}, new Object[] {p.keySize, p.tagSize, p.variant, p.hashType});
            // The largest tag for each hash is accepted and one more is refused.
            assertThrows(GSE, () -> holder(16, max + 1, t, v).buildHmacParameters());
        }
        // A 15-byte key is refused, and so is a 9-byte tag.
        assertThrows(GSE, () -> holder(15, 10, HashType.SHA1, v).buildHmacParameters());
        assertThrows(GSE, () -> holder(16, 9, HashType.SHA1, v).buildHmacParameters());
    }

    @Test
    public void ctrHmacKeyPrefixes() {
        // The first variant has no prefix and no ID; the other two give a leading 0 or 1 byte
        // followed by the ID 0x01020304 in big-endian order, i.e. 1, 2, 3, 4.
        byte[][] prefixes = {{}, {0, 1, 2, 3, 4}, {1, 1, 2, 3, 4}};
        for (int i = 0; i < 3; i++) {
            Integer id = i == 0 ? null : 0x01020304;
            Object p = new CtrHmacParameters(16, 32, VariantKind.values()[i]);
            // Slots: parameters, AES key material, HMAC key material, ID requirement.
            CtrHmacKey k = holder(p, key(16), key(32), id).buildCtrHmacKey();
            assertArrayEquals(prefixes[i], k.outputPrefix.data);
            assertEquals(id, k.idRequirement);
        }
    }

    @Test
    public void ctrHmacKeyRefusals() {
        Object std = new CtrHmacParameters(16, 32, VariantKind.STANDARD);
        // Parameters ask for a 16-byte AES key and a 32-byte HMAC key; STANDARD needs an ID, and
        // NO_PREFIX refuses one.
        Object[][] cases = {{null, key(16), key(32), 7, "Cannot build without parameters"},
            {std, null, key(32), 7, "Cannot build without key material"},
            {std, key(16), null, 7, "Cannot build without key material"},
            {std, key(32), key(32), 7, "AES key size mismatch"},
            {std, key(16), key(16), 7, "HMAC key size mismatch"},
            {std, key(16), key(32), null, "Cannot create key without ID"},
            {new CtrHmacParameters(16, 32, VariantKind.NO_PREFIX), key(16), key(32), 7, "Cannot create key with ID"}};
        for (Object[] c : cases) {
            assertNull(holder(c).buildCtrHmacKey());
            // Only the start of each message is checked.
            assertTrue(failure().startsWith((String) c[4]));
        }
    }
}
