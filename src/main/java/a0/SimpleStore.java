// An empty store kept beside a configuration (PCA tags 6 and 17).
package a0;

public final class SimpleStore {
}
