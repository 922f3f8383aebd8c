package app.platform;

/** Marker for objects that attach to a host; it declares no methods. */
public interface Attachment {
}
