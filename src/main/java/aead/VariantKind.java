// Output-prefix variant of AEAD, cipher and CTR-HMAC parameters.
package aead;

public enum VariantKind {
    NO_PREFIX,
    LEGACY,
    STANDARD
}
