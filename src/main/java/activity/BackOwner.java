// The owner of a back dispatcher (an activity); StateHolder kind 8 keeps it in value.
package activity;

public interface BackOwner {
}
