package e4;

/** One-time setup run after a tag-17 adapter is built; this library has nothing to prepare. */
public final class Setup {
    private Setup() {
    }

    public static void ensureReady() {
    }
}
