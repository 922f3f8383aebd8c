// A SurfaceNode's configuration: its targets and the key its mode is resolved by.
package config;

import java.util.List;

public class NodeConfig {
    public final List<?> targets;
    public final Object key;

    public NodeConfig(List<?> targets, Object key) {
        this.targets = targets;
        this.key = key;
    }
}
