// Helpers that derive one ListenableResult from another.
package futures;

import concurrent.ListenableResult;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;

public final class FutureUtils {
    private FutureUtils() {
    }

    /** Completes as input does; cancelling the result leaves input alone. */
    public static ListenableResult nonCancellable(ListenableResult input) {
        ListenableResult result = new ListenableResult();
        input.whenComplete((value, error) -> copy(value, error, result));
        return result;
    }

    /**
     * Applies function to input's value on executor and completes with the future it returns.
     * A failure of input or of function fails the result.
     */
    public static ListenableResult transform(ListenableResult input, AsyncTransform function, Executor executor) {
        ListenableResult result = new ListenableResult();
        input.addListener(executor, () -> {
            try {
                function.apply(input.join()).whenComplete((value, error) -> copy(value, error, result));
            } catch (Throwable error) {
                copy(null, error, result);
            }
        });
        return result;
    }

    private static void copy(Object value, Throwable error, ListenableResult target) {
        if (error == null) {
            target.complete(value);
        } else {
            target.completeExceptionally(error instanceof CompletionException && error.getCause() != null
                    ? error.getCause() : error);
        }
    }
}
