package support;

/** Marks that the engine's trace log is attached; logFormatted hands messages on only when one is set. */
public final class TraceHandle {
}
