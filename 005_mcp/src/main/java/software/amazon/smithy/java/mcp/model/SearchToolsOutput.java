/*
 * Search result holding one optional list of tool names. A null list means the member is absent,
 * which is different from an empty list. The member is written through
 * SharedSerde.ToolNamesSerializer and read through SharedSerde.deserializeToolNames. The builder
 * has no presence tracker, so build() never fails.
 */
package software.amazon.smithy.java.mcp.model;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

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
public final class SearchToolsOutput implements SerializableStruct {

    public static final Schema $SCHEMA = Schemas.SEARCH_TOOLS_OUTPUT;
    private static final Schema $SCHEMA_TOOLS = $SCHEMA.member("tools");
    public static final ShapeId $ID = $SCHEMA.id();

    private final transient List<String> tools;

    private SearchToolsOutput(Builder builder) {
        // Wraps the builder's list in a read-only view without copying it. Null stays null so that
        // hasTools can report the absence.
        this.tools = builder.tools == null ? null : Collections.unmodifiableList(builder.tools);
    }

    /**
     * Absence reads as an empty list. Use hasTools to tell an absent member from an empty one.
     */
    public List<String> getTools() {
        if (this.tools == null) {
            return Collections.emptyList();
        }
        return tools;
    }

    public boolean hasTools() {
        return this.tools != null;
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
        SearchToolsOutput that = (SearchToolsOutput) other;
        // Compares the raw field, so an instance built without tools does not equal one built with
        // List.of().
        return Objects.equals(this.tools, that.tools);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tools);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // An absent member is left out of the output entirely, while an empty list is written as
        // an empty list. For example, tools ["x-tool"] serializes to {"tools": ["x-tool"]}.
        if (this.tools != null) {
            serializer.writeList($SCHEMA_TOOLS, this.tools, this.tools.size(), SharedSerde.ToolNamesSerializer.INSTANCE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getMemberValue(Schema member) {
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_TOOLS, member, this.tools);
            default -> {
                throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
            }
        };
    }

    public Builder toBuilder() {
        var builder = new Builder();
        // Passes on the same read-only list. toBuilder is skipped when tools is null, so the copy
        // keeps the member absent.
        if (this.tools != null) {
            builder.tools(this.tools);
        }
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<SearchToolsOutput> {
        /**
         * The member is optional, so there is no tracker here and no errorCorrection override.
         */
        private List<String> tools;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public Builder tools(List<String> tools) {
            // Stores the given reference as it is; null clears the member.
            this.tools = tools;
            return this;
        }

        @Override
        public SearchToolsOutput build() {
            return new SearchToolsOutput(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                // Index 0 accepts a List; a value of another type fails the unchecked cast only
                // when it is later read as a String list.
                case 0 -> tools((List<String>) SchemaUtils.validateSameMember($SCHEMA_TOOLS, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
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
                switch (member.memberIndex()) {
                    // Each read produces a fresh ArrayList built by SharedSerde.
                    case 0 -> builder.tools(SharedSerde.deserializeToolNames(member, de));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
