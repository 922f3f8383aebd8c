// A failure while answering a message; named by the message listener contract.
package p5;

public class ReplyException extends RuntimeException {
    public ReplyException(String message) {
        super(message);
    }
}
