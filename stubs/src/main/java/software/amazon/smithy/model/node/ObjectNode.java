// Stand-in for the model's object node: members kept in insertion order.
package software.amazon.smithy.model.node;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class ObjectNode extends Node {
    private final Map<String, Node> members;

    private ObjectNode(Map<String, Node> members) {
        this.members = Collections.unmodifiableMap(new LinkedHashMap<>(members));
    }

    public Optional<Node> getMember(String name) {
        return Optional.ofNullable(members.get(name));
    }

    public Map<String, Node> getStringMap() {
        return members;
    }

    @Override
    public ObjectNode expectObjectNode() {
        return this;
    }

    public static final class Builder {
        private final Map<String, Node> members = new LinkedHashMap<>();

        Builder() {
        }

        public Builder withMember(String name, Node value) {
            members.put(name, value);
            return this;
        }

        public Builder withMember(String name, String value) {
            return withMember(name, Node.from(value));
        }

        public ObjectNode build() {
            return new ObjectNode(members);
        }
    }
}
