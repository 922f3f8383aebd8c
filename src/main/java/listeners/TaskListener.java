// A listener bound back to the task that created it.
package listeners;

public class TaskListener {
    public final int kind;
    public final Object owner;

    public TaskListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
