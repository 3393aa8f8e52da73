// Stand-in for the Java framework's shape that can write itself to a serializer.
package software.amazon.smithy.java.core.schema;

import software.amazon.smithy.java.core.serde.ShapeSerializer;

public interface SerializableShape {
    void serialize(ShapeSerializer serializer);
}
