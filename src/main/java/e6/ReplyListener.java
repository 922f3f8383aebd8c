// Receives a decoded answer (or the answer a basic-channel handler gives).
package e6;

public interface ReplyListener {
    void reply(Object message);
}
