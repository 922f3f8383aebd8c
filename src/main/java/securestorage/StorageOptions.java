// Options of a secure storage: its name, its current algorithm and what to do when a migration fails.
package securestorage;

public class StorageOptions {
    public final String storageName;
    public final String algorithm;
    public final boolean resetOnError;

    public StorageOptions(String storageName, String algorithm, boolean resetOnError) {
        this.storageName = storageName;
        this.algorithm = algorithm;
        this.resetOnError = resetOnError;
    }
}
