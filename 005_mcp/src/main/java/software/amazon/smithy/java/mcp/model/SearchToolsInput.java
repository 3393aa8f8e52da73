/*
 * Immutable search request holding one required string, query, which is member index 0 in its
 * schema. Values are created only through Builder, which records presence and checks it in
 * build(). A value can also be filled from a ShapeDeserializer or by member schema through
 * setMemberValue. serializeMembers and getMemberValue expose the single field by schema.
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
public final class SearchToolsInput implements SerializableStruct {

    public static final Schema $SCHEMA = Schemas.SEARCH_TOOLS_INPUT;
    /**
     * The member schema is resolved once here and reused for serializing, for lookups and for
     * validateSameMember checks.
     */
    private static final Schema $SCHEMA_QUERY = $SCHEMA.member("query");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * Marked transient, so Java's built-in serialization skips it; the value reaches Smithy output
     * only through serializeMembers.
     */
    private final transient String query;

    private SearchToolsInput(Builder builder) {
        this.query = builder.query;
    }

    public String getQuery() {
        return query;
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
        SearchToolsInput that = (SearchToolsInput) other;
        // Equality and the hash depend only on query.
        return Objects.equals(this.query, that.query);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(query);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // No null check is needed. Builder.query rejects null and build() requires the member, so
        // a built instance always holds a non-null query, possibly "" after errorCorrection.
        serializer.writeString($SCHEMA_QUERY, this.query);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getMemberValue(Schema member) {
        // Index 0 is query. validateSameMember checks the given schema against $SCHEMA_QUERY
        // before the value is returned, and any other index throws.
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_QUERY, member, this.query);
            default -> {
                throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
            }
        };
    }

    /**
     * Copying through query() also marks the member present in the new builder's tracker, so
     * build() on the copy passes without further calls.
     */
    public Builder toBuilder() {
        var builder = new Builder();
        builder.query(this.query);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<SearchToolsInput> {
        /**
         * The tracker records which members have been set. build() calls validate, so a builder
         * with no query throws a SerializationException that names "query".
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String query;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public Builder query(String query) {
            // Null throws NullPointerException before the tracker is touched, so a member marked
            // present always holds a value.
            this.query = Objects.requireNonNull(query, "query cannot be null");
            tracker.setMember($SCHEMA_QUERY);
            return this;
        }

        @Override
        public SearchToolsInput build() {
            tracker.validate();
            return new SearchToolsInput(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                case 0 -> query((String) SchemaUtils.validateSameMember($SCHEMA_QUERY, member, value));
                // Indexes other than 0 fall through to the ShapeBuilder default.
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<SearchToolsInput> errorCorrection() {
            // Fills a missing query with "" so that the following build() passes validation. For
            // example, builder().errorCorrection().build().getQuery() is "". A query that is
            // already set is left unchanged.
            if (tracker.allSet()) {
                return this;
            }
            if (!tracker.checkMember($SCHEMA_QUERY)) {
                query("");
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
            // Reads this struct as a member of an enclosing shape, after asserting that the member
            // targets this schema.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {

            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    // Only index 0 is expected; any other member read here throws
                    // IllegalArgumentException.
                    case 0 -> builder.query(de.readString(member));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
