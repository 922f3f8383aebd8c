// Hands a linked output to the owner's DualProcessor (kind 3), or logs why linking failed.
package callbacks;

import android.util.Log;
import dual.DualProcessor;
import edge.LinkTask;
import edge.OutputEdge;
import futures.FutureCallback;

public class EdgeCallback implements FutureCallback {
    public final Object owner;
    public final OutputEdge edge;
    public final int kind;

    public EdgeCallback(Object owner, OutputEdge edge, int kind) {
        this.owner = owner;
        this.edge = edge;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // owner is a kind-10 SecureTask; its owner slot holds the processor.
        ((DualProcessor) ((app.plugin.secure.SecureTask) owner).getOwner()).onOutputLinked((LinkTask.Output) result);
    }

    @Override
    public void onFailure(Throwable error) {
        Log.e("DualSurfaceProcessorNode", "Failed to link output edge " + edge, error);
    }
}
