// Stand-in for the Smithy model's string node.
package software.amazon.smithy.model.node;

import java.util.Objects;

public final class StringNode extends Node {
    private final String value;

    StringNode(String value) {
        this.value = Objects.requireNonNull(value);
    }

    public String getValue() {
        return value;
    }

    @Override
    public StringNode expectStringNode() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringNode that && value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
