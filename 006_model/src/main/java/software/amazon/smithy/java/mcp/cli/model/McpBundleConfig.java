/*
 * Holds a union with exactly one active variant, either a Smithy-modeled bundle config or a
 * generic tool bundle config, plus a $UnknownMember variant for names not in the schema. The
 * abstract base keeps the variant Type, and each subclass owns the value and writes it under its
 * own member schema. The Builder accepts one variant through setValue and returns a BuildStage.
 * Deserialization routes each member found by index into the matching variant setter and
 * unrecognised names into $unknownMember.
 */
package software.amazon.smithy.java.mcp.cli.model;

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
public abstract class McpBundleConfig implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.MCP_BUNDLE_CONFIG;
    /**
     * These member schemas tag the value on write and anchor the validateSameMember checks in
     * setMemberValue.
     */
    private static final Schema $SCHEMA_SMITHY_MODELED = $SCHEMA.member("smithyModeled");
    private static final Schema $SCHEMA_GENERIC_CONFIG = $SCHEMA.member("genericConfig");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * Set once by each subclass constructor, so the Type always matches the concrete class.
     */
    private final Type type;

    private McpBundleConfig(Type type) {
        this.type = type;
    }

    public Type type() {
        return type;
    }

    public enum Type {
        /**
         * Chosen only for member names the schema does not define, recorded by $UnknownMember.
         */
        $UNKNOWN,
        smithyModeled,
        genericConfig
    }

    @Override
    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    @Override
    public int hashCode() {
        // Mixing in the type keeps hashes distinct for variants whose values happen to be equal.
        return Objects.hash(type, getValue());
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        // Matching classes already imply matching types, so only the values need comparing; two
        // $UnknownMember instances with the same name are equal.
        return Objects.equals(getValue(), ((McpBundleConfig) other).getValue());
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        // Whichever member schema is asked for, the value returned is the active variant's own,
        // once the check against $SCHEMA passes.
        return (T) SchemaUtils.validateMemberInSchema($SCHEMA, member, getValue());
    }

    /**
     * The result type depends on the variant: a bundle config struct for known ones, the member
     * name String for $UnknownMember.
     */
    public abstract <T> T getValue();

    public static Builder builder() {
        return new Builder();
    }

    @SmithyGenerated
    public static final class SmithyModeledMember extends McpBundleConfig {
        private final transient SmithyModeledBundleConfig value;

        public SmithyModeledMember(SmithyModeledBundleConfig value) {
            super(Type.smithyModeled);
            // A null variant value fails here at once rather than surfacing later during
            // serialization.
            this.value = Objects.requireNonNull(value, "Union value cannot be null");
        }

        @Override
        public void serializeMembers(ShapeSerializer serializer) {
            // Writes only this variant's member, which is how a union is encoded as a single-key
            // structure.
            serializer.writeStruct($SCHEMA_SMITHY_MODELED, this.value);
        }

        public SmithyModeledBundleConfig getSmithyModeled() {
            return this.value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue() {
            return (T) this.value;
        }
    }

    @SmithyGenerated
    public static final class GenericConfigMember extends McpBundleConfig {
        private final transient GenericToolBundleConfig value;

        public GenericConfigMember(GenericToolBundleConfig value) {
            super(Type.genericConfig);
            this.value = Objects.requireNonNull(value, "Union value cannot be null");
        }

        @Override
        public void serializeMembers(ShapeSerializer serializer) {
            serializer.writeStruct($SCHEMA_GENERIC_CONFIG, this.value);
        }

        public GenericToolBundleConfig getGenericConfig() {
            return this.value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue() {
            return (T) this.value;
        }
    }

    public static final class $UnknownMember extends McpBundleConfig {
        private final String memberName;

        public $UnknownMember(String memberName) {
            super(Type.$UNKNOWN);
            this.memberName = memberName;
        }

        public String memberName() {
            return memberName;
        }

        @Override
        public void serialize(ShapeSerializer ser) {
            // An unknown variant keeps just its name, not its payload, so it can be read and
            // inspected but never written back out.
            throw new UnsupportedOperationException("Cannot serialize union with unknown member " + memberName);
        }

        @Override
        public void serializeMembers(ShapeSerializer serializer) {}

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue() {
            // For an unknown variant, the name stands in as the value, which keeps equals and
            // hashCode meaningful.
            return (T) memberName;
        }
    }

    /**
     * Returned after a variant is chosen, so a chained call can only build and cannot set a second
     * variant.
     */
    public interface BuildStage {
        McpBundleConfig build();
    }

    public static final class Builder implements ShapeBuilder<McpBundleConfig>, BuildStage {
        /**
         * Stays null until a variant is set; build() refuses to proceed without one.
         */
        private McpBundleConfig value;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public BuildStage smithyModeled(SmithyModeledBundleConfig value) {
            return setValue(new SmithyModeledMember(value));
        }

        public BuildStage genericConfig(GenericToolBundleConfig value) {
            return setValue(new GenericConfigMember(value));
        }

        public BuildStage $unknownMember(String memberName) {
            return setValue(new $UnknownMember(memberName));
        }

        private BuildStage setValue(McpBundleConfig value) {
            // Any second set is rejected, whatever the variants. For example, $unknownMember("s3")
            // followed by smithyModeled(...) gives the unknown-to-known message, while two known
            // setters give the single-value message.
            if (this.value != null) {
                if (this.value.type() == Type.$UNKNOWN) {
                    throw new IllegalArgumentException("Cannot change union from unknown to known variant");
                } else {
                    throw new IllegalArgumentException("Only one value may be set for unions");
                }
            }
            this.value = value;
            return this;
        }

        @Override
        public McpBundleConfig build() {
            // Empty input that sets no member ends up here and fails with a NullPointerException.
            return Objects.requireNonNull(value, "no union value set");
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            // Index 0 is smithyModeled and 1 is genericConfig, following the putMember order of
            // MCP_BUNDLE_CONFIG; reordering one requires changing the other.
            switch (member.memberIndex()) {
                case 0 -> smithyModeled(SchemaUtils.validateSameMember($SCHEMA_SMITHY_MODELED, member, value));
                case 1 -> genericConfig(SchemaUtils.validateSameMember($SCHEMA_GENERIC_CONFIG, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            // The consumer is called once per member present, so an input carrying two known
            // members reaches setValue twice and throws.
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // This is the path used when the union is nested, for example as a value of the
            // McpBundleConfigs map.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {
            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    // Reads the nested struct from the same deserializer and builds it at once, so
                    // a missing required bundleLocation fails right here.
                    case 0 -> builder.smithyModeled(SmithyModeledBundleConfig.builder().deserializeMember(de, member).build());
                    case 1 -> builder.genericConfig(GenericToolBundleConfig.builder().deserializeMember(de, member).build());
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }

            @Override
            public void unknownMember(Builder builder, String memberName) {
                // Unrecognised names are recorded rather than rejected, so input with newer
                // variants still parses.
                builder.$unknownMember(memberName);
            }
        }
    }
}
