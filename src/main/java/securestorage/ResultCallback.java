// Receives the outcome of a secure-storage step.
package securestorage;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Exception e);
}
