// Stand-in for the framework structure smithy.framework#ValidationExceptionField (path and message, both required).
package software.amazon.smithy.java.framework.model;

import java.util.Objects;

import software.amazon.smithy.java.core.schema.PreludeSchemas;
import software.amazon.smithy.java.core.schema.PresenceTracker;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaUtils;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.ToStringSerializer;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.model.traits.RequiredTrait;

public final class ValidationExceptionField implements SerializableStruct {
    public static final Schema $SCHEMA = Schema.structureBuilder(ShapeId.from("smithy.framework#ValidationExceptionField"))
        .putMember("path", PreludeSchemas.STRING, new RequiredTrait())
        .putMember("message", PreludeSchemas.STRING, new RequiredTrait())
        .build();
    private static final Schema $SCHEMA_PATH = $SCHEMA.member("path");
    private static final Schema $SCHEMA_MESSAGE = $SCHEMA.member("message");

    private final String path;
    private final String message;

    private ValidationExceptionField(Builder builder) {
        this.path = builder.path;
        this.message = builder.message;
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        serializer.writeString($SCHEMA_PATH, path);
        serializer.writeString($SCHEMA_MESSAGE, message);
    }

    @Override
    public <T> T getMemberValue(Schema member) {
        return member.memberIndex() == 0
            ? SchemaUtils.validateSameMember($SCHEMA_PATH, member, path)
            : SchemaUtils.validateSameMember($SCHEMA_MESSAGE, member, message);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValidationExceptionField that
            && Objects.equals(path, that.path)
            && Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, message);
    }

    @Override
    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<ValidationExceptionField> {
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String path;
        private String message;

        private Builder() {
        }

        public Builder path(String path) {
            this.path = Objects.requireNonNull(path, "path cannot be null");
            tracker.setMember($SCHEMA_PATH);
            return this;
        }

        public Builder message(String message) {
            this.message = Objects.requireNonNull(message, "message cannot be null");
            tracker.setMember($SCHEMA_MESSAGE);
            return this;
        }

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        @Override
        public ValidationExceptionField build() {
            tracker.validate();
            return new ValidationExceptionField(this);
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            decoder.readStruct($SCHEMA, this, (builder, member, de) -> {
                if (member == $SCHEMA_PATH) {
                    builder.path(de.readString(member));
                } else {
                    builder.message(de.readString(member));
                }
            });
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            schema.assertMemberTargetIs($SCHEMA);
            return deserialize(decoder);
        }
    }
}
