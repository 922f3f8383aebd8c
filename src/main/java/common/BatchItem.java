// An item queued for batch consumption.
package common;

public interface BatchItem {
}
