/*
 * Immutable struct with an int code at member index 0 and a string message at index 1. The Builder
 * records each set in a PresenceTracker and validates it in build. serializeMembers always writes
 * both members, code first. errorCorrection fills only the gaps, with 0 and "". Deserialization
 * routes members by index to the same setters used directly.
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
public final class JsonRpcErrorResponse implements SerializableStruct {

    public static final Schema $SCHEMA = Schemas.JSON_RPC_ERROR_RESPONSE;
    private static final Schema $SCHEMA_CODE = $SCHEMA.member("code");
    private static final Schema $SCHEMA_MESSAGE = $SCHEMA.member("message");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * The int is stored unboxed; getMemberValue boxes it to Integer.
     */
    private final transient int code;
    private final transient String message;

    private JsonRpcErrorResponse(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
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
        JsonRpcErrorResponse that = (JsonRpcErrorResponse) other;
        // The code is compared with ==, and the message with Objects.equals.
        return this.code == that.code
               && Objects.equals(this.message, that.message);
    }

    @Override
    public int hashCode() {
        // Example: code 2 with message "" gives 31 * 2 + 0 = 62, since "" hashes to 0.
        int result = Integer.hashCode(code);
        result = 31 * result + Objects.hashCode(message);
        return result;
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // Both members are written without a null check; code goes out through writeInteger.
        serializer.writeInteger($SCHEMA_CODE, this.code);
        serializer.writeString($SCHEMA_MESSAGE, this.message);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getMemberValue(Schema member) {
        return (T) switch (member.memberIndex()) {
            // Index 0 returns code boxed; index 1 returns the message; any other index throws
            // IllegalArgumentException naming the member id.
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_CODE, member, this.code);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_MESSAGE, member, this.message);
            default -> {
                throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
            }
        };
    }

    public Builder toBuilder() {
        var builder = new Builder();
        // Calling both setters marks code and message as present in the new builder's tracker.
        builder.code(this.code);
        builder.message(this.message);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<JsonRpcErrorResponse> {
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        /**
         * Stays 0 until set; the tracker, not this value, tells an explicit 0 from a missing code.
         */
        private int code;
        private String message;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public Builder code(int code) {
            // Any int is accepted, with no range check.
            this.code = code;
            tracker.setMember($SCHEMA_CODE);
            return this;
        }

        public Builder message(String message) {
            // A null message throws NullPointerException and is not recorded as present.
            this.message = Objects.requireNonNull(message, "message cannot be null");
            tracker.setMember($SCHEMA_MESSAGE);
            return this;
        }

        @Override
        public JsonRpcErrorResponse build() {
            // Presence is checked here, once, against what the setters recorded.
            tracker.validate();
            return new JsonRpcErrorResponse(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                // The value is cast to Integer and unboxed, so a null value throws
                // NullPointerException and a non-Integer throws ClassCastException.
                case 0 -> code((Integer) SchemaUtils.validateSameMember($SCHEMA_CODE, member, value));
                case 1 -> message((String) SchemaUtils.validateSameMember($SCHEMA_MESSAGE, member, value));
                // Unknown indexes go to the ShapeBuilder interface's own setMemberValue.
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<JsonRpcErrorResponse> errorCorrection() {
            // If both members are already recorded, nothing changes.
            if (tracker.allSet()) {
                return this;
            }
            if (!tracker.checkMember($SCHEMA_CODE)) {
                // Only members not yet recorded are filled: code with 0, then message with "". A
                // code set to 7 stays 7 even when message is missing.
                code(0);
            }
            if (!tracker.checkMember($SCHEMA_MESSAGE)) {
                message("");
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
                    // Index 0 reads an integer and index 1 a string, each through the setters; any
                    // other index throws IllegalArgumentException.
                    case 0 -> builder.code(de.readInteger(member));
                    case 1 -> builder.message(de.readString(member));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
