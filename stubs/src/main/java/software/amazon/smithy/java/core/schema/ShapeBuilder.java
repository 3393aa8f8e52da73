// Stand-in for the Java framework's builder of a shape, filled by hand or by a deserializer.
package software.amazon.smithy.java.core.schema;

import software.amazon.smithy.java.core.serde.ShapeDeserializer;

public interface ShapeBuilder<T extends SerializableShape> {
    Schema schema();

    T build();

    ShapeBuilder<T> deserialize(ShapeDeserializer decoder);

    default ShapeBuilder<T> deserializeMember(ShapeDeserializer decoder, Schema schema) {
        schema.assertMemberTargetIs(schema());
        return deserialize(decoder);
    }

    default void setMemberValue(Schema member, Object value) {
        throw new IllegalArgumentException("Unknown member " + member.id() + " for " + schema().id());
    }

    default ShapeBuilder<T> errorCorrection() {
        return this;
    }
}
