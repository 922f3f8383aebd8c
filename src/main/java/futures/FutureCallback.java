// Receives the outcome of a future: its value or the cause of its failure.
package futures;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
