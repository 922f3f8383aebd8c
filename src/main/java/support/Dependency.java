package support;

/** A dependency handed to the kind-5 holder; the holder only keeps it. */
public final class Dependency {
}
