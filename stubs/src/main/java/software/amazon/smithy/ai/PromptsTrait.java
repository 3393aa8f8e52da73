// Stand-in for the AI prompts trait: prompt name to its definition, in order.
package software.amazon.smithy.ai;

import java.util.LinkedHashMap;
import java.util.Map;

import software.amazon.smithy.model.node.Node;
import software.amazon.smithy.model.node.ObjectNode;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.model.traits.Trait;

public final class PromptsTrait implements Trait {
    private final Map<String, ObjectNode> prompts = new LinkedHashMap<>();

    private PromptsTrait(ObjectNode value) {
        value.getStringMap().forEach((name, definition) -> prompts.put(name, definition.expectObjectNode()));
    }

    public Map<String, ObjectNode> getPrompts() {
        return prompts;
    }

    public static final class Provider {
        public PromptsTrait createTrait(ShapeId target, Node value) {
            return new PromptsTrait(value.expectObjectNode());
        }
    }
}
