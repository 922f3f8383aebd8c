// Receives, as one list, the batch items that were never consumed.
package common;

public interface UndeliveredHandler extends functions.Callback {
}
