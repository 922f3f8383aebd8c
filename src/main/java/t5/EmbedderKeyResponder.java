// The responder that tracks which keys are down (physical key to logical key).
package t5;

import java.util.HashMap;

public final class EmbedderKeyResponder implements KeyResponder {
    public final HashMap<Long, Long> pressedKeys = new HashMap<>();
}
