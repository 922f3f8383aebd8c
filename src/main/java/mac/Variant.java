// Output-prefix variant of HMAC parameters.
package mac;

public enum Variant {
    NO_PREFIX,
    LEGACY,
    STANDARD
}
