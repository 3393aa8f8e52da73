// Stand-in for the Smithy model's boolean node.
package software.amazon.smithy.model.node;

public final class BooleanNode extends Node {
    private final boolean value;

    BooleanNode(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BooleanNode that && value == that.value;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
