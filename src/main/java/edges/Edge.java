// Carries capture requests or errors to its listener.
package edges;

public class Edge {
    public imagereader.NodeListener listener;
}
