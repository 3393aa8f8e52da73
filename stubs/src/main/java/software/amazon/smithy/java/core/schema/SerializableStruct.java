// Stand-in for the Java framework's structure or union value with a schema.
package software.amazon.smithy.java.core.schema;

import software.amazon.smithy.java.core.serde.ShapeSerializer;

public interface SerializableStruct extends SerializableShape {
    Schema schema();

    void serializeMembers(ShapeSerializer serializer);

    <T> T getMemberValue(Schema member);

    @Override
    default void serialize(ShapeSerializer serializer) {
        serializer.writeStruct(schema(), this);
    }
}
