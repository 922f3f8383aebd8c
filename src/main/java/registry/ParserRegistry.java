// The four maps of a parser registry, keyed by ParserIndex; a kind-19 StateHolder copies them.
package registry;

import java.util.HashMap;
import java.util.Map;

public final class ParserRegistry {
    public final Map<ParserIndex, Object> keySerializers = new HashMap<>();
    public final Map<ParserIndex, KeyParser> keyParsers = new HashMap<>();
    public final Map<ParserIndex, Object> parametersSerializers = new HashMap<>();
    public final Map<ParserIndex, ParametersParser> parametersParsers = new HashMap<>();
}
