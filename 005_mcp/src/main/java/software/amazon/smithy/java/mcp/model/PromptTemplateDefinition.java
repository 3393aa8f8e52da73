/*
 * Holds a prompt template as four strings: description, template, arguments and preferWhen. It is
 * built through its Builder and moved in and out of wire formats by Smithy's schema-driven
 * serializers. The Builder's presence tracker records only the description and template setters,
 * and build() checks that tracker before constructing. errorCorrection() can fill those two with
 * empty strings. Deserialization sends each decoded member, by member index, through one shared
 * stateless consumer into the ordinary setters. Serialization writes description and template
 * every time, and writes the other two only when they are non-null.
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
public final class PromptTemplateDefinition implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.PROMPT_TEMPLATE_DEFINITION;

    /**
     * Member schemas are resolved once by name. The index switches below pair indices 0 to 3 with
     * description, template, arguments and preferWhen in that order, and validateSameMember checks
     * each incoming schema against the expected one.
     */
    private static final Schema $SCHEMA_DESCRIPTION = $SCHEMA.member("description");
    private static final Schema $SCHEMA_TEMPLATE = $SCHEMA.member("template");
    private static final Schema $SCHEMA_ARGUMENTS = $SCHEMA.member("arguments");
    private static final Schema $SCHEMA_PREFER_WHEN = $SCHEMA.member("preferWhen");

    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * These fields are transient, so Java's built-in object serialization skips them. Their values
     * travel only through serializeMembers and the builder's deserialize path.
     */
    private final transient String description;
    private final transient String template;
    private final transient String arguments;
    private final transient String preferWhen;

    /**
     * Copies the builder's current values. Because Strings are immutable, later setter calls on
     * the same builder do not affect this instance.
     */
    private PromptTemplateDefinition(Builder builder) {
        this.description = builder.description;
        this.template = builder.template;
        this.arguments = builder.arguments;
        this.preferWhen = builder.preferWhen;
    }

    /**
     * Gets the description of this prompt template.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Gets the template of this prompt template.
     */
    public String getTemplate() {
        return this.template;
    }

    /**
     * Gets the arguments of this prompt template.
     */
    public String getArguments() {
        return this.arguments;
    }

    /**
     * Gets the preferWhen of this prompt template.
     */
    public String getPreferWhen() {
        return this.preferWhen;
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
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        PromptTemplateDefinition that = (PromptTemplateDefinition)other;
        // Compares all four members with null-safe equality, so two instances that both lack
        // arguments and preferWhen still compare equal.
        return Objects.equals(this.description, that.description)
               && Objects.equals(this.template, that.template)
               && Objects.equals(this.arguments, that.arguments)
               && Objects.equals(this.preferWhen, that.preferWhen);
    }

    @Override
    public int hashCode() {
        // Combines the members in the same order equals uses, multiplying by 31 each step. A null
        // member contributes 0, so the hash stays consistent with equals.
        int $hc = Objects.hashCode(this.description);
        $hc = $hc * 31 + Objects.hashCode(this.template);
        $hc = $hc * 31 + Objects.hashCode(this.arguments);
        $hc = $hc * 31 + Objects.hashCode(this.preferWhen);
        return $hc;
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // These two members are written without a null check. The builder's requireNonNull
        // setters, together with the validate() call in build(), are what keep them present.
        serializer.writeString($SCHEMA_DESCRIPTION, this.description);
        serializer.writeString($SCHEMA_TEMPLATE, this.template);
        // Optional members are left out of the output entirely when null, instead of being written
        // as an explicit null.
        if (this.arguments != null) {
            serializer.writeString($SCHEMA_ARGUMENTS, this.arguments);
        }
        if (this.preferWhen != null) {
            serializer.writeString($SCHEMA_PREFER_WHEN, this.preferWhen);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        // Dispatches on the member's index. validateSameMember confirms the schema passed in is
        // this shape's member at that index before the field is returned. Any index outside 0 to 3
        // throws.
        return (T)(switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_DESCRIPTION, member, this.description);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_TEMPLATE, member, this.template);
            case 2 -> SchemaUtils.validateSameMember($SCHEMA_ARGUMENTS, member, this.arguments);
            case 3 -> SchemaUtils.validateSameMember($SCHEMA_PREFER_WHEN, member, this.preferWhen);
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        });
    }

    /**
     * Copies by calling the public setters, so the new builder's tracker marks description and
     * template as set. Null arguments or preferWhen pass through unchanged.
     */
    public Builder toBuilder() {
        var builder = new Builder();
        builder.description(this.description);
        builder.template(this.template);
        builder.arguments(this.arguments);
        builder.preferWhen(this.preferWhen);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for {@link PromptTemplateDefinition}.
     */
    public static final class Builder implements ShapeBuilder<PromptTemplateDefinition> {

        /**
         * Each builder has its own tracker. Only description() and template() call setMember, so
         * arguments and preferWhen are never recorded here.
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String description;
        private String template;
        private String arguments;
        private String preferWhen;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        /**
         * Set description to a new value.
         *
         * @param description The description of this prompt template.
         * @return the current Builder.
         */
        public Builder description(String description) {
            // Assigns before marking. A null argument therefore throws NullPointerException and
            // leaves both the field and the tracker untouched.
            this.description = Objects.requireNonNull(description, "description cannot be null");
            tracker.setMember($SCHEMA_DESCRIPTION);
            return this;
        }

        /**
         * Set template to a new value.
         *
         * @param template The template of this prompt template.
         * @return the current Builder.
         */
        public Builder template(String template) {
            this.template = Objects.requireNonNull(template, "template cannot be null");
            tracker.setMember($SCHEMA_TEMPLATE);
            return this;
        }

        /**
         * Set arguments to a new value.
         *
         * @param arguments The arguments of this prompt template.
         * @return the current Builder.
         */
        public Builder arguments(String arguments) {
            // Not tracked, and null is accepted: passing null clears an earlier value.
            this.arguments = arguments;
            return this;
        }

        /**
         * Set preferWhen to a new value.
         *
         * @param preferWhen The preferWhen of this prompt template.
         * @return the current Builder.
         */
        public Builder preferWhen(String preferWhen) {
            this.preferWhen = preferWhen;
            return this;
        }

        @Override
        public PromptTemplateDefinition build() {
            // Checks the presence recorded by the setters before constructing, rather than
            // building an instance with null required strings.
            tracker.validate();
            return new PromptTemplateDefinition(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            // Generic setter used by schema-driven code. The value is cast to String, so a value
            // of another type throws ClassCastException. Indices outside 0 to 3 fall back to the
            // interface default.
            switch (member.memberIndex()) {
                case 0 -> description((String)SchemaUtils.validateSameMember($SCHEMA_DESCRIPTION, member, value));
                case 1 -> template((String)SchemaUtils.validateSameMember($SCHEMA_TEMPLATE, member, value));
                case 2 -> arguments((String)SchemaUtils.validateSameMember($SCHEMA_ARGUMENTS, member, value));
                case 3 -> preferWhen((String)SchemaUtils.validateSameMember($SCHEMA_PREFER_WHEN, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<PromptTemplateDefinition> errorCorrection() {
            // Fills only what is missing and keeps what was set. For example, a builder with only
            // template set gets description "" while its template stays as it was.
            if (tracker.allSet()) {
                return this;
            }
            if (!tracker.checkMember($SCHEMA_DESCRIPTION)) {
                description("");
            }
            if (!tracker.checkMember($SCHEMA_TEMPLATE)) {
                template("");
            }
            return this;
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            // readStruct feeds each decoded member of this shape to $InnerDeserializer.accept
            // together with this builder.
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // Used when this structure is nested as a member of another shape.
            // assertMemberTargetIs checks that the given member schema targets this shape before
            // reading.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {
            /**
             * The consumer holds no state, so one instance serves every builder.
             */
            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    // Decoded values go through the public setters, so description and template
                    // are null-checked and recorded in the tracker just as with manual building.
                    case 0 -> builder.description(de.readString(member));
                    case 1 -> builder.template(de.readString(member));
                    case 2 -> builder.arguments(de.readString(member));
                    case 3 -> builder.preferWhen(de.readString(member));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
