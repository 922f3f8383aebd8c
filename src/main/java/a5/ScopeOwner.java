package a5;

/** Something that owns a scope; PCA.create keeps a reference to that scope. */
public interface ScopeOwner {
    Object getScope();
}
