// Stand-in for the Java framework's Unit: the structure with no members.
package software.amazon.smithy.java.core.schema;

import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.model.shapes.ShapeId;

public final class Unit implements SerializableStruct {
    public static final Schema SCHEMA = Schema.structureBuilder(ShapeId.from("smithy.api#Unit")).build();
    private static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    public static Unit getInstance() {
        return INSTANCE;
    }

    public static ShapeBuilder<Unit> builder() {
        return new ShapeBuilder<>() {
            @Override
            public Schema schema() {
                return SCHEMA;
            }

            @Override
            public Unit build() {
                return INSTANCE;
            }

            @Override
            public ShapeBuilder<Unit> deserialize(ShapeDeserializer decoder) {
                decoder.readStruct(SCHEMA, this, (state, member, de) -> { });
                return this;
            }
        };
    }

    @Override
    public Schema schema() {
        return SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
    }

    @Override
    public <T> T getMemberValue(Schema member) {
        throw new IllegalArgumentException("Unit has no members: " + member.id());
    }

    @Override
    public String toString() {
        return "Unit[]";
    }
}
