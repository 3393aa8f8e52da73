/*
 * Holds one JSON-RPC response as an immutable value made through its Builder. The jsonrpc string
 * is required and tracked, while result, error and id are optional and may each be null. result
 * and error are independent here, so both, either or neither can be set. Reading goes through
 * deserialize, where $InnerDeserializer dispatches on member index and, for error, builds a nested
 * JsonRpcErrorResponse from the same decoder. serializeMembers writes jsonrpc every time and the
 * other three only when non-null.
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
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

/**
 * A JSON-RPC response object.
 */
@SmithyGenerated
public final class JsonRpcResponse implements SerializableStruct {

    /**
     * Member indexes are 0 jsonrpc, 1 result, 2 error and 3 id, which every switch below relies
     * on. Note that id is index 3 here but index 2 in the request type.
     */
    public static final Schema $SCHEMA = Schemas.JSON_RPC_RESPONSE;
    private static final Schema $SCHEMA_JSONRPC = $SCHEMA.member("jsonrpc");
    private static final Schema $SCHEMA_RESULT = $SCHEMA.member("result");
    private static final Schema $SCHEMA_ERROR = $SCHEMA.member("error");
    private static final Schema $SCHEMA_ID = $SCHEMA.member("id");
    public static final ShapeId $ID = $SCHEMA.id();

    private final transient String jsonrpc;
    private final transient Document result;
    /**
     * error is a struct, unlike the Document-typed result and id, so it is written with
     * writeStruct and read through its own builder.
     */
    private final transient JsonRpcErrorResponse error;
    private final transient Document id;

    /**
     * Copies the builder's references unchanged, and is reached only from Builder.build after the
     * tracker check.
     */
    private JsonRpcResponse(Builder builder) {
        this.jsonrpc = builder.jsonrpc;
        this.result = builder.result;
        this.error = builder.error;
        this.id = builder.id;
    }

    /**
     * JSON-RPC version.
     */
    public String getJsonrpc() {
        return jsonrpc;
    }

    public Document getResult() {
        return result;
    }

    public JsonRpcErrorResponse getError() {
        return error;
    }

    public Document getId() {
        return id;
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
        JsonRpcResponse that = (JsonRpcResponse) other;
        // Compares all four members with Objects.equals. The order of the comparisons has no
        // effect on the outcome.
        return Objects.equals(this.jsonrpc, that.jsonrpc)
               && Objects.equals(this.error, that.error)
               && Objects.equals(this.result, that.result)
               && Objects.equals(this.id, that.id);
    }

    @Override
    public int hashCode() {
        // The local is named result1 because result already names the field read on the next line.
        // All members null gives 0, and only jsonrpc set with hash h gives h * 29791.
        int result1 = Objects.hashCode(jsonrpc);
        result1 = 31 * result1 + Objects.hashCode(result);
        result1 = 31 * result1 + Objects.hashCode(error);
        result1 = 31 * result1 + Objects.hashCode(id);
        return result1;
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // jsonrpc is written unconditionally, and each optional member is omitted when null rather
        // than written as null.
        serializer.writeString($SCHEMA_JSONRPC, this.jsonrpc);
        if (this.result != null) {
            serializer.writeDocument($SCHEMA_RESULT, this.result);
        }
        if (this.error != null) {
            serializer.writeStruct($SCHEMA_ERROR, this.error);
        }
        if (this.id != null) {
            serializer.writeDocument($SCHEMA_ID, this.id);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getMemberValue(Schema member) {
        // validateSameMember checks the passed schema against the expected member for that index,
        // and any index past 3 throws.
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_JSONRPC, member, this.jsonrpc);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_RESULT, member, this.result);
            case 2 -> SchemaUtils.validateSameMember($SCHEMA_ERROR, member, this.error);
            case 3 -> SchemaUtils.validateSameMember($SCHEMA_ID, member, this.id);
            default -> {
                throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
            }
        };
    }

    public Builder toBuilder() {
        // Calling jsonrpc() re-marks the tracker in the new builder, while null result, error or
        // id pass straight through their unchecked setters.
        var builder = new Builder();
        builder.jsonrpc(this.jsonrpc);
        builder.result(this.result);
        builder.error(this.error);
        builder.id(this.id);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<JsonRpcResponse> {
        /**
         * Only jsonrpc() marks this tracker, so validation and errorCorrection concern that one
         * member alone.
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String jsonrpc;
        private Document result;
        private JsonRpcErrorResponse error;
        private Document id;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        /**
         * <p>Required</p>
         * <p>JSON-RPC version.
         * @return this builder.
         */
        public Builder jsonrpc(String jsonrpc) {
            this.jsonrpc = Objects.requireNonNull(
                jsonrpc,
                "jsonrpc cannot be null");
            tracker.setMember($SCHEMA_JSONRPC);
            return this;
        }

        public Builder result(Document result) {
            this.result = result;
            return this;
        }

        public Builder error(JsonRpcErrorResponse error) {
            this.error = error;
            return this;
        }

        public Builder id(Document id) {
            this.id = id;
            return this;
        }

        @Override
        public JsonRpcResponse build() {
            // The tracker check runs before the constructor copies fields.
            tracker.validate();
            return new JsonRpcResponse(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                case 0 -> jsonrpc((String) SchemaUtils.validateSameMember($SCHEMA_JSONRPC, member, value));
                case 1 -> result((Document) SchemaUtils.validateSameMember($SCHEMA_RESULT, member, value));
                case 2 -> error((JsonRpcErrorResponse) SchemaUtils.validateSameMember($SCHEMA_ERROR, member, value));
                case 3 -> id((Document) SchemaUtils.validateSameMember($SCHEMA_ID, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<JsonRpcResponse> errorCorrection() {
            // Only jsonrpc can be missing from the tracker, so it is the only member given the
            // empty literal, which also marks it as set.
            if (tracker.allSet()) {
                return this;
            }
            if (!tracker.checkMember($SCHEMA_JSONRPC)) {
                jsonrpc("");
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
            // assertMemberTargetIs checks that the member schema targets this shape before
            // readStruct reads the nested struct with it.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {

            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    case 0 -> builder.jsonrpc(de.readString(member));
                    case 1 -> builder.result(de.readDocument());
                    // Hands the same decoder and member schema to a fresh JsonRpcErrorResponse
                    // builder, whose deserializeMember reads the nested struct, and builds it
                    // before storing it.
                    case 2 -> builder.error(JsonRpcErrorResponse.builder().deserializeMember(de, member).build());
                    case 3 -> builder.id(de.readDocument());
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
