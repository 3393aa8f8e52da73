/*
 * Holds one JSON-RPC request as an immutable value that only its nested Builder can create. The
 * builder collects the four members and marks the required jsonrpc and method strings in a
 * presence tracker, and build() checks that tracker before construction. Input arrives through the
 * setters or through deserialize, where the decoder walks the struct and hands each member to the
 * shared $InnerDeserializer, which calls the matching setter by member index. Output goes through
 * serializeMembers, and getMemberValue and setMemberValue expose the same four members by schema
 * for generic code.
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
 * A JSON-RPC request object.
 */
@SmithyGenerated
public final class JsonRpcRequest implements SerializableStruct {

    /**
     * The switches below assume jsonrpc, method, id and params have member indexes 0, 1, 2 and 3.
     * Reordering the shape without updating every switch would route values to the wrong member.
     */
    public static final Schema $SCHEMA = Schemas.JSON_RPC_REQUEST;
    private static final Schema $SCHEMA_JSONRPC = $SCHEMA.member("jsonrpc");
    private static final Schema $SCHEMA_METHOD = $SCHEMA.member("method");
    private static final Schema $SCHEMA_ID = $SCHEMA.member("id");
    private static final Schema $SCHEMA_PARAMS = $SCHEMA.member("params");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * transient keeps these fields out of Java's built-in serialization, so the only wire form is
     * the one serializeMembers writes.
     */
    private final transient String jsonrpc;
    private final transient String method;
    private final transient Document id;
    private final transient Document params;

    /**
     * Copies the builder's references as they are, and is reached only from Builder.build after
     * the tracker check.
     */
    private JsonRpcRequest(Builder builder) {
        this.jsonrpc = builder.jsonrpc;
        this.method = builder.method;
        this.id = builder.id;
        this.params = builder.params;
    }

    /**
     * JSON-RPC version.
     */
    public String getJsonrpc() {
        return jsonrpc;
    }

    /**
     * The name of the method to be invoked.
     */
    public String getMethod() {
        return method;
    }

    /**
     * id and params may be null when they were never set, and unlike list members there is no
     * has-method to tell absence apart.
     */
    public Document getId() {
        return id;
    }

    /**
     * Parameters for the method, can be positional (array) or named (object).
     */
    public Document getParams() {
        return params;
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
        JsonRpcRequest that = (JsonRpcRequest) other;
        // Objects.equals treats two null ids or params as equal, and Document equality decides the
        // remaining cases.
        return Objects.equals(this.jsonrpc, that.jsonrpc)
               && Objects.equals(this.method, that.method)
               && Objects.equals(this.id, that.id)
               && Objects.equals(this.params, that.params);
    }

    @Override
    public int hashCode() {
        // If every member is null, each Objects.hashCode term is 0 and the result is 0. If only
        // jsonrpc is set and its hash is h, the three later steps give h times 31 cubed, that is h
        // * 29791.
        int result = Objects.hashCode(jsonrpc);
        result = 31 * result + Objects.hashCode(method);
        result = 31 * result + Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(params);
        return result;
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // jsonrpc and method are written with no null check. The optional Documents are skipped
        // when null, so absent members are left out rather than written as null.
        serializer.writeString($SCHEMA_JSONRPC, this.jsonrpc);
        serializer.writeString($SCHEMA_METHOD, this.method);
        if (this.id != null) {
            serializer.writeDocument($SCHEMA_ID, this.id);
        }
        if (this.params != null) {
            serializer.writeDocument($SCHEMA_PARAMS, this.params);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getMemberValue(Schema member) {
        // Dispatches on the member's index, and validateSameMember checks the passed schema
        // against the expected member before the field is returned. Any index other than 0 to 3
        // throws.
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_JSONRPC, member, this.jsonrpc);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_METHOD, member, this.method);
            case 2 -> SchemaUtils.validateSameMember($SCHEMA_ID, member, this.id);
            case 3 -> SchemaUtils.validateSameMember($SCHEMA_PARAMS, member, this.params);
            default -> {
                throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
            }
        };
    }

    public Builder toBuilder() {
        // Every setter is called, so the new builder's tracker marks jsonrpc and method as set
        // again. Null id or params pass through because those setters do no check.
        var builder = new Builder();
        builder.jsonrpc(this.jsonrpc);
        builder.method(this.method);
        builder.id(this.id);
        builder.params(this.params);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<JsonRpcRequest> {
        /**
         * Only jsonrpc() and method() mark this tracker, so id and params never count toward
         * validation or error correction.
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String jsonrpc;
        private String method;
        private Document id;
        private Document params;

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
            // Null is rejected before the tracker is marked, so a failed call leaves the member
            // unset.
            this.jsonrpc = Objects.requireNonNull(
                jsonrpc,
                "jsonrpc cannot be null");
            tracker.setMember($SCHEMA_JSONRPC);
            return this;
        }

        /**
         * <p>Required</p>
         * <p>The name of the method to be invoked.
         * @return this builder.
         */
        public Builder method(String method) {
            this.method = Objects.requireNonNull(
                method,
                "method cannot be null");
            tracker.setMember($SCHEMA_METHOD);
            return this;
        }

        public Builder id(Document id) {
            this.id = id;
            return this;
        }

        /**
         * <p>Parameters for the method, can be positional (array) or named (object).
         * @return this builder.
         */
        public Builder params(Document params) {
            this.params = params;
            return this;
        }

        @Override
        public JsonRpcRequest build() {
            // The tracker check runs first, so the constructor is reached only after validate()
            // returns.
            tracker.validate();
            return new JsonRpcRequest(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                case 0 -> jsonrpc((String) SchemaUtils.validateSameMember($SCHEMA_JSONRPC, member, value));
                case 1 -> method((String) SchemaUtils.validateSameMember($SCHEMA_METHOD, member, value));
                case 2 -> id((Document) SchemaUtils.validateSameMember($SCHEMA_ID, member, value));
                case 3 -> params((Document) SchemaUtils.validateSameMember($SCHEMA_PARAMS, member, value));
                // Indexes outside 0 to 3 go to the ShapeBuilder interface default rather than
                // failing here.
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<JsonRpcRequest> errorCorrection() {
            // Fills in a partly read builder. Each required string that was never set is given the
            // empty literal, which also marks it in the tracker, so the later presence check sees
            // both as set. Members already set are left untouched.
            if (tracker.allSet()) {
                return this;
            }
            if (!tracker.checkMember($SCHEMA_JSONRPC)) {
                jsonrpc("");
            }
            if (!tracker.checkMember($SCHEMA_METHOD)) {
                method("");
            }
            return this;
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            // readStruct passes each member it finds in the input, together with this builder, to
            // the shared $InnerDeserializer.
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // Used when this struct is nested inside another. assertMemberTargetIs checks that the
            // member schema targets this shape and returns the schema that readStruct then reads
            // with.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        /**
         * Holds no state, so one shared INSTANCE serves every builder.
         */
        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {

            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    // Each value goes through the public setter, so jsonrpc and method read from
                    // input still get the null check and tracker marking. An unknown index throws.
                    case 0 -> builder.jsonrpc(de.readString(member));
                    case 1 -> builder.method(de.readString(member));
                    case 2 -> builder.id(de.readDocument());
                    case 3 -> builder.params(de.readDocument());
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
