// Stand-in for the Java server's per-request context; the hosting server implements it.
package software.amazon.smithy.java.server;

public interface RequestContext {
}
