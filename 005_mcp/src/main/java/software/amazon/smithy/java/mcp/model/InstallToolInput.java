/*
 * Immutable struct with one string member, toolName, at member index 0. The Builder records each
 * set through a PresenceTracker and validates it in build. Generic access (getMemberValue,
 * setMemberValue) and deserialization dispatch on memberIndex rather than the member name.
 * errorCorrection fills a missing toolName with "" before build.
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
public final class InstallToolInput implements SerializableStruct {

    public static final Schema $SCHEMA = Schemas.INSTALL_TOOL_INPUT;
    /**
     * Looked up once; the switches below assume this member has index 0.
     */
    private static final Schema $SCHEMA_TOOL_NAME = $SCHEMA.member("toolName");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * Marked transient, so Java serialization skips it; the schema-driven serializeMembers writes
     * it.
     */
    private final transient String toolName;

    private InstallToolInput(Builder builder) {
        this.toolName = builder.toolName;
    }

    public String getToolName() {
        return toolName;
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
        // The exact class is required, not instanceof, so equal values must both be
        // InstallToolInput.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        InstallToolInput that = (InstallToolInput) other;
        return Objects.equals(this.toolName, that.toolName);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hashCode(toolName);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        serializer.writeString($SCHEMA_TOOL_NAME, this.toolName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getMemberValue(Schema member) {
        // validateSameMember receives the expected member schema as well as the caller's, so the
        // member can be checked against toolName; any other index throws IllegalArgumentException
        // naming the member id.
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_TOOL_NAME, member, this.toolName);
            default -> {
                throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
            }
        };
    }

    public Builder toBuilder() {
        var builder = new Builder();
        // Going through the setter also marks toolName as present in the new builder's tracker.
        builder.toolName(this.toolName);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<InstallToolInput> {
        /**
         * Each builder has its own tracker, sized from $SCHEMA.
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String toolName;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public Builder toolName(String toolName) {
            // A null argument throws NullPointerException before the tracker is touched, so
            // presence is recorded only for accepted values.
            this.toolName = Objects.requireNonNull(toolName, "toolName cannot be null");
            tracker.setMember($SCHEMA_TOOL_NAME);
            return this;
        }

        @Override
        public InstallToolInput build() {
            // Validation runs once, here, against what the setters recorded in the tracker.
            tracker.validate();
            return new InstallToolInput(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                // The value is cast to String, so a value of any other class fails with
                // ClassCastException.
                case 0 -> toolName((String) SchemaUtils.validateSameMember($SCHEMA_TOOL_NAME, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<InstallToolInput> errorCorrection() {
            // If every member is already recorded, nothing is changed.
            if (tracker.allSet()) {
                return this;
            }
            if (!tracker.checkMember($SCHEMA_TOOL_NAME)) {
                // Filling the gap through the setter also marks toolName present, so the tracker
                // sees it as set.
                toolName("");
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

            /**
             * Stateless, so one shared instance serves every builder.
             */
            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    // Index 0 reads a string and routes it through the setter, which applies the
                    // same null check and presence tracking as direct calls.
                    case 0 -> builder.toolName(de.readString(member));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
