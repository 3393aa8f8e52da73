// Stand-in for the model's string node.
package software.amazon.smithy.model.node;

public final class StringNode extends Node {
    private final String value;

    StringNode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public StringNode expectStringNode() {
        return this;
    }
}
