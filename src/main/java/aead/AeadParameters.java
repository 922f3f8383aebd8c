// AEAD parameters: sizes in bytes and the output-prefix variant.
package aead;

public final class AeadParameters {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    public final VariantKind variant;

    public AeadParameters(int keySize, int ivSize, int tagSize, VariantKind variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
