/*
 * Immutable struct with a required-style string name at member index 0 and an optional string
 * description at index 1. The name setter rejects null and records presence in the
 * PresenceTracker, while the description setter accepts null and never touches the tracker.
 * serializeMembers leaves description out when it is null, and errorCorrection fills only name.
 * Member access and deserialization dispatch on memberIndex to the same setters.
 */
package software.amazon.smithy.java.mcp.model;

import java.util.Objects;

import software.amazon.smithy.java.core.schema.PresenceTracker;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaUtils;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.ToStringSerializer;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class PromptInfo implements SerializableStruct {

    public static final Schema $SCHEMA = Schemas.PROMPT_INFO;
    private static final Schema $SCHEMA_NAME = $SCHEMA.member("name");
    /**
     * Never recorded in the tracker, so its absence never affects validation or errorCorrection.
     */
    private static final Schema $SCHEMA_DESCRIPTION = $SCHEMA.member("description");
    public static final ShapeId $ID = $SCHEMA.id();

    private final transient String name;
    /**
     * Null means unset; serializeMembers then leaves it out.
     */
    private final transient String description;

    private PromptInfo(Builder builder) {
        this.name = builder.name;
        this.description = builder.description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        PromptInfo that = (PromptInfo) other;
        // A null description equals only another null description.
        return Objects.equals(this.name, that.name)
               && Objects.equals(this.description, that.description);
    }

    @Override
    public int hashCode() {
        // Example: name "a" (hash 97) with no description gives 31 * 97 + 0 = 3007.
        int result = Objects.hashCode(name);
        result = 31 * result + Objects.hashCode(description);
        return result;
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        serializer.writeString($SCHEMA_NAME, this.name);
        // Writes description only when it is set, so an unset one is left out of the output rather
        // than written as null.
        if (this.description != null) {
            serializer.writeString($SCHEMA_DESCRIPTION, this.description);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getMemberValue(Schema member) {
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_NAME, member, this.name);
            // Returns null for an unset description instead of throwing.
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_DESCRIPTION, member, this.description);
            default -> {
                throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
            }
        };
    }

    public Builder toBuilder() {
        var builder = new Builder();
        builder.name(this.name);
        // A null description is passed through as is, since this setter does no null check.
        builder.description(this.description);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<PromptInfo> {
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String name;
        private String description;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public Builder name(String name) {
            // A null name throws NullPointerException before presence is recorded.
            this.name = Objects.requireNonNull(name, "name cannot be null");
            tracker.setMember($SCHEMA_NAME);
            return this;
        }

        public Builder description(String description) {
            // Accepts null, which clears the description, and leaves the tracker unchanged.
            this.description = description;
            return this;
        }

        @Override
        public PromptInfo build() {
            // Only members recorded through setMember take part in this check, which leaves
            // description out.
            tracker.validate();
            return new PromptInfo(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                case 0 -> name((String) SchemaUtils.validateSameMember($SCHEMA_NAME, member, value));
                // A null value passes the String cast and clears description; a non-String value
                // throws ClassCastException.
                case 1 -> description((String) SchemaUtils.validateSameMember($SCHEMA_DESCRIPTION, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<PromptInfo> errorCorrection() {
            // If every tracked member is already set, nothing changes.
            if (tracker.allSet()) {
                return this;
            }
            // Only name is filled, with ""; a missing description stays null.
            if (!tracker.checkMember($SCHEMA_NAME)) {
                name("");
            }
            return this;
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // The member schema must target $SCHEMA before its struct body is read into this
            // builder.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {

            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    case 0 -> builder.name(de.readString(member));
                    // Index 1 reads a string into description; any index other than 0 or 1 throws
                    // IllegalArgumentException.
                    case 1 -> builder.description(de.readString(member));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
