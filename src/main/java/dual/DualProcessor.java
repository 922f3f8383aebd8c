// Processes dual outputs; keeps the last linked output it was given.
package dual;

import edge.LinkTask;

public class DualProcessor {
    public LinkTask.Output output;

    public void onOutputLinked(LinkTask.Output output) {
        this.output = output;
    }
}
