/*
 * Models a client configuration shape with no members, whose schema is Schemas.CLIENT_CONFIG; it
 * writes no members, carries no state, and its Builder only produces empty instances. Reading
 * input goes through Builder.deserialize, which hands any member it meets to an inner consumer
 * that throws for every member.
 */
package software.amazon.smithy.java.mcp.cli.model;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.ToStringSerializer;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class ClientConfig implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.CLIENT_CONFIG;
    public static final ShapeId $ID = $SCHEMA.id();

    private ClientConfig(Builder builder) {
    }

    @Override
    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    @Override
    public boolean equals(Object other) {
        // With no fields to compare, any two instances of this exact class are equal.
        return other == this || (other != null && getClass() == other.getClass());
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which treats every instance as equal to
        // every other.
        return 0;
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    /**
     * There are no members, so nothing is written between the structure's start and end.
     */
    @Override
    public void serializeMembers(ShapeSerializer serializer) {}

    @Override
    public <T> T getMemberValue(Schema member) {
        // The schema declares no members, so every lookup fails, whatever member schema is passed.
        throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
    }

    public Builder toBuilder() {
        // There is no state to copy, so a fresh builder is equivalent to this instance.
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<ClientConfig> {

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        @Override
        public ClientConfig build() {
            return new ClientConfig(this);
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // assertMemberTargetIs checks that the enclosing member targets this shape before
            // reading it as a nested structure.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {
            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                // Reached for any member handed over, since no member of this shape is accepted.
                throw new IllegalArgumentException("Unexpected member: " + member.memberName());
            }
        }
    }
}
