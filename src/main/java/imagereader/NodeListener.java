// Edge listener for the capture node: mode 1 metadata-path requests, 2 direct-path requests, 3 errors.
package imagereader;

public class NodeListener {
    public final androidx.lifecycle.c1_2 node;
    public final int mode;

    public NodeListener(androidx.lifecycle.c1_2 node, int mode) {
        this.node = node;
        this.mode = mode;
    }
}
