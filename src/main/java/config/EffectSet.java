// The effects a SurfaceNode applies.
package config;

public class EffectSet {
}
