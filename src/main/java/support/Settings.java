package support;

/** Settings handed to the kind-5 holder; the holder only keeps them. */
public final class Settings {
}
