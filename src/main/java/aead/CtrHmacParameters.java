// AES-CTR-HMAC parameters: the two key sizes in bytes and the output-prefix variant.
package aead;

public final class CtrHmacParameters {
    public final int aesKeySize;
    public final int hmacKeySize;
    public final VariantKind variant;

    public CtrHmacParameters(int aesKeySize, int hmacKeySize, VariantKind variant) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.variant = variant;
    }

    /** Keys with a prefix (LEGACY, STANDARD) need an ID. */
    public boolean hasIdRequirement() {
        return variant != VariantKind.NO_PREFIX;
    }
}
