package app.compat;

/** One-time setup run after a tag-6 adapter is built; this library has nothing to prepare. */
public final class Bootstrap {
    private Bootstrap() {
    }

    public static void ensureReady() {
    }
}
