// A node that routes one surface input to its output edges.
package node;

import app.plugin.secure.SessionHost;
import common.ControlState;
import config.EffectSet;
import java.util.List;
import java.util.Map;

/**
 * Holds the input, session host, targets, edge maps, controls, effects and mode flag a surface
 * node is built from, with no logic of its own.
 */
public class SurfaceNode {
    public final SurfaceInput input;
    public final SessionHost host;
    public final List<?> targets;
    public final Map<?, ?> inputEdges;
    public final Map<?, ?> outputEdges;
    public final ControlState controls;
    public final EffectSet effects;
    public final boolean modeSupported;

    /**
     * Stores each argument as given. The list and maps are kept by reference, so later changes
     * made by the caller show through here.
     */
    public SurfaceNode(SurfaceInput input, SessionHost host, List<?> targets, Map<?, ?> inputEdges,
            Map<?, ?> outputEdges, ControlState controls, EffectSet effects, boolean modeSupported) {
        this.input = input;
        this.host = host;
        this.targets = targets;
        this.inputEdges = inputEdges;
        this.outputEdges = outputEdges;
        this.controls = controls;
        this.effects = effects;
        this.modeSupported = modeSupported;
    }
}
