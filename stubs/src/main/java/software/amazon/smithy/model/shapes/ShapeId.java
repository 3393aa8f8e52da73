// Stand-in for the model's shape identifier ("namespace#Name").
package software.amazon.smithy.model.shapes;

import java.util.Objects;

public final class ShapeId {
    private final String namespace;
    private final String name;

    private ShapeId(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public static ShapeId from(String id) {
        int hash = id.indexOf('#');
        // Only checks the '#' position; the library also validates namespace and name syntax and
        // '$' member parts.
        if (hash <= 0 || hash == id.length() - 1) {
            throw new IllegalArgumentException("Invalid shape id: " + id);
        }
        return new ShapeId(id.substring(0, hash), id.substring(hash + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return namespace + "#" + name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ShapeId that && namespace.equals(that.namespace) && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, name);
    }
}
