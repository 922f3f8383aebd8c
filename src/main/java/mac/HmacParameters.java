// HMAC parameters: key and tag sizes in bytes, variant and hash type.
package mac;

public final class HmacParameters {
    public final int keySize;
    public final int tagSize;
    public final Variant variant;
    public final HashType hashType;

    public HmacParameters(int keySize, int tagSize, Variant variant, HashType hashType) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hashType = hashType;
    }
}
