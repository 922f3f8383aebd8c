// One pending settings configuration, identified by its generation.
package d6;

public final class ConfigEntry {
    public int generation;
}
