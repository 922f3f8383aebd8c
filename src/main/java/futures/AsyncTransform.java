// A step that turns a future's value into another future.
package futures;

import concurrent.ListenableResult;

public interface AsyncTransform {
    ListenableResult apply(Object input);
}
