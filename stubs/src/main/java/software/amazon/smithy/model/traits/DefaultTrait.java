// Stand-in for the model's default-value trait.
package software.amazon.smithy.model.traits;

import software.amazon.smithy.model.node.Node;

public final class DefaultTrait implements Trait {
    private final Node value;

    public DefaultTrait(Node value) {
        this.value = value;
    }

    public Node toNode() {
        return value;
    }
}
