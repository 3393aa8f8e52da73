// Stand-in for the Java framework's error raised when a shape cannot be written or read.
package software.amazon.smithy.java.core.serde;

public class SerializationException extends RuntimeException {
    public SerializationException(String message) {
        super(message);
    }
}
