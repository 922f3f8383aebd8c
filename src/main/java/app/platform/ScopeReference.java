package app.platform;

import java.lang.ref.WeakReference;

/** A weak reference to a scope, so that holding it does not keep the scope alive. */
public final class ScopeReference extends WeakReference<Object> {
    private ScopeReference(Object scope) {
        super(scope);
    }

    public static ScopeReference of(Object scope) {
        return new ScopeReference(scope);
    }
}
