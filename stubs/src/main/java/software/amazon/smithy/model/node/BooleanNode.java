// Stand-in for the model's boolean node.
package software.amazon.smithy.model.node;

public final class BooleanNode extends Node {
    private final boolean value;

    BooleanNode(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
