package coroutines;

/** The empty context a flow runs in when it is given none. */
public final class EmptyContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }
}
