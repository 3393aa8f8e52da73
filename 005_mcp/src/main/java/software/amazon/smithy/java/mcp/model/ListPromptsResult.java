/*
 * Holds an optional list of PromptInfo entries and keeps a list that was never given apart from
 * one that is empty. The builder stores whatever list reference it receives, and the constructor
 * wraps it read-only. getPrompts hides absence behind an empty list, while hasPrompts reports it.
 * Writing and reading the list go through SharedSerde, which supplies the element serializer and
 * the list reader. The builder has no required members, so build() does no presence check.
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

/**
 * The list prompts result object.
 */
@SmithyGenerated
public final class ListPromptsResult implements SerializableStruct {

    public static final Schema $SCHEMA = Schemas.LIST_PROMPTS_RESULT;
    private static final Schema $SCHEMA_PROMPTS = $SCHEMA.member("prompts");
    public static final ShapeId $ID = $SCHEMA.id();

    private final transient List<PromptInfo> prompts;

    private ListPromptsResult(Builder builder) {
        // The list is wrapped read-only, so callers cannot add or remove entries through
        // getPrompts. A null list stays null, which is how absence is recorded.
        this.prompts = builder.prompts == null ? null : Collections.unmodifiableList(builder.prompts);
    }

    public List<PromptInfo> getPrompts() {
        // Absence reads as empty here, and hasPrompts is the only accessor that tells the two
        // cases apart.
        if (this.prompts == null) {
            return Collections.emptyList();
        }
        return prompts;
    }

    public boolean hasPrompts() {
        return this.prompts != null;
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
        ListPromptsResult that = (ListPromptsResult) other;
        // Compares the raw field, so a result built without prompts and one built with List.of()
        // are unequal, even though getPrompts returns an empty list for both.
        return Objects.equals(this.prompts, that.prompts);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(prompts);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // Skipped when absent. An empty list is still written with size 0, so absent and empty
        // stay distinct in the output.
        if (this.prompts != null) {
            serializer.writeList($SCHEMA_PROMPTS,
                this.prompts,
                this.prompts.size(),
                SharedSerde.PromptInfoListSerializer.INSTANCE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getMemberValue(Schema member) {
        return (T) switch (member.memberIndex()) {
            // prompts is the only member, so any index other than 0 throws.
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_PROMPTS, member, this.prompts);
            default -> {
                throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
            }
        };
    }

    public Builder toBuilder() {
        var builder = new Builder();
        // Copies only when present, so a copy of an absent result stays absent. The already
        // wrapped list is passed back, and build() wraps it again.
        if (this.prompts != null) {
            builder.prompts(this.prompts);
        }
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<ListPromptsResult> {
        /**
         * Has no PresenceTracker and no errorCorrection override, because no member is required.
         */
        private List<PromptInfo> prompts;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        /**
         * Stores the reference as given, and null is accepted and marks the list as absent.
         */
        public Builder prompts(List<PromptInfo> prompts) {
            this.prompts = prompts;
            return this;
        }

        @Override
        public ListPromptsResult build() {
            return new ListPromptsResult(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                case 0 -> prompts((List<PromptInfo>) SchemaUtils.validateSameMember($SCHEMA_PROMPTS, member, value));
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
                    // SharedSerde.deserializePromptInfoList reads the whole list for this member,
                    // and the result replaces any list already in the builder.
                    case 0 -> builder.prompts(SharedSerde.deserializePromptInfoList(member, de));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
