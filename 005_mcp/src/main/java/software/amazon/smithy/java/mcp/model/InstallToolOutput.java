/*
 * Memberless struct. serializeMembers writes nothing, getMemberValue throws for every member, and
 * the builder holds no state. Equality depends only on class, so every instance equals every other
 * and all hash to 0. Deserialization accepts only a struct body with no members.
 */
package software.amazon.smithy.java.mcp.model;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.ToStringSerializer;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class InstallToolOutput implements SerializableStruct {

    public static final Schema $SCHEMA = Schemas.INSTALL_TOOL_OUTPUT;
    public static final ShapeId $ID = $SCHEMA.id();

    private InstallToolOutput(Builder builder) {}

    @Override
    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // With no fields, two instances of the same class are always equal.
        return other != null && getClass() == other.getClass();
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals, since all instances are equal.
        return 0;
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {}

    @Override
    public <T> T getMemberValue(Schema member) {
        // No member index is valid, so every call throws IllegalArgumentException naming the
        // member id.
        throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
    }

    public Builder toBuilder() {
        // There is no state to copy, so this is the same as builder().
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<InstallToolOutput> {

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        @Override
        public InstallToolOutput build() {
            // No tracker or validation is needed; build always succeeds.
            return new InstallToolOutput(this);
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {

            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                // Any member the decoder passes here is rejected with IllegalArgumentException, so
                // input carrying a member fails to deserialize.
                throw new IllegalArgumentException("Unexpected member: " + member.memberName());
            }
        }
    }
}
