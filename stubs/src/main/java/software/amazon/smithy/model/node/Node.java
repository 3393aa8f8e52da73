// Stand-in for the model's JSON-like node values.
package software.amazon.smithy.model.node;

public abstract class Node {
    Node() {
    }

    public static StringNode from(String value) {
        return new StringNode(value);
    }

    public static BooleanNode from(boolean value) {
        return new BooleanNode(value);
    }

    public static ObjectNode.Builder objectNodeBuilder() {
        return new ObjectNode.Builder();
    }

    /**
     * Throws IllegalStateException here; the library throws ExpectationNotMetException instead.
     */
    public ObjectNode expectObjectNode() {
        throw new IllegalStateException("Expected an object node, found " + getClass().getSimpleName());
    }

    public StringNode expectStringNode() {
        throw new IllegalStateException("Expected a string node, found " + getClass().getSimpleName());
    }
}
