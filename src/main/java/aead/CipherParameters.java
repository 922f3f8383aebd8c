// Cipher parameters: sizes in bytes and the output-prefix variant.
package aead;

public final class CipherParameters {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    public final VariantKind variant;

    public CipherParameters(int keySize, int ivSize, int tagSize, VariantKind variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
