package channel;

/** What a flow's buffer does when it is full; SUSPEND makes the sender wait. */
public enum Overflow {
    SUSPEND
}
