// AES-CTR-HMAC key: parameters, both keys, the output prefix and the ID (null when none).
package aead;

import binary.ByteSequence;
import secret.KeyMaterial;

public final class CtrHmacKey {
    public final CtrHmacParameters parameters;
    public final KeyMaterial aesKey;
    public final KeyMaterial hmacKey;
    public final ByteSequence outputPrefix;
    public final Integer idRequirement;

    public CtrHmacKey(CtrHmacParameters parameters, KeyMaterial aesKey, KeyMaterial hmacKey,
            ByteSequence outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.aesKey = aesKey;
        this.hmacKey = hmacKey;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
