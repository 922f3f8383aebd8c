// Lifecycle owner: the object a loader manager belongs to.
package androidx.lifecycle;

public interface u_2 {
}
