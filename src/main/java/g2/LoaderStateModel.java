// A loader manager's state, kept once per model store.
package g2;

public class LoaderStateModel {
    /** Builds a new model for a store that has none. */
    public static final factory.InstanceFactory FACTORY = LoaderStateModel::new;
}
