// Hands a completed future's value or failure cause to a callback (kind 0).
package futures;

import concurrent.ListenableResult;
import java.util.concurrent.ExecutionException;

public class CallbackRunnable implements Runnable {
    public final int kind;
    public final ListenableResult future;
    public final FutureCallback callback;

    public CallbackRunnable(int kind, ListenableResult future, FutureCallback callback) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            // get() blocks until the future is done, so on a completed future it returns at once.
            value = future.get();
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | InterruptedException e) {
            callback.onFailure(e);
            return;
        }
        // onSuccess sits outside the try, so an exception thrown by the callback is not turned
        // into an onFailure call.
        callback.onSuccess(value);
    }
}
