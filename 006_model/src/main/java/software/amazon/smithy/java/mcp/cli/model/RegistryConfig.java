/*
 * Holds a registry configuration union whose one known variant is a JavaRegistry, with
 * $UnknownMember standing for member names the schema does not define. The base class records the
 * variant Type, and each subclass owns its value and answers getValue. The Builder allows one
 * variant through setValue, then hands back a BuildStage that can only build. Deserialization
 * sends index 0 to javaRegistry and unknown names to $unknownMember.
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
public abstract class RegistryConfig implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.REGISTRY_CONFIG;
    /**
     * The only member schema; serialization writes under it and setMemberValue validates against
     * it.
     */
    private static final Schema $SCHEMA_JAVA_REGISTRY = $SCHEMA.member("javaRegistry");
    public static final ShapeId $ID = $SCHEMA.id();

    private final Type type;

    private RegistryConfig(Type type) {
        this.type = type;
    }

    public Type type() {
        return type;
    }

    public enum Type {
        /**
         * Assigned when the input names a member the schema does not define; the name is kept in
         * $UnknownMember.
         */
        $UNKNOWN,
        javaRegistry
    }

    @Override
    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    @Override
    public int hashCode() {
        // Combining type and value separates a known variant from an unknown one that might share
        // a value.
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
        // The class check already fixes the type, so equal values are enough; unknown variants
        // compare by member name.
        return Objects.equals(getValue(), ((RegistryConfig) other).getValue());
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        // The active variant's value is returned for any member schema that passes the check
        // against $SCHEMA.
        return (T) SchemaUtils.validateMemberInSchema($SCHEMA, member, getValue());
    }

    public abstract <T> T getValue();

    public static Builder builder() {
        return new Builder();
    }

    @SmithyGenerated
    public static final class JavaRegistryMember extends RegistryConfig {
        private final transient JavaRegistry value;

        public JavaRegistryMember(JavaRegistry value) {
            super(Type.javaRegistry);
            // A null JavaRegistry is refused at construction, so a known variant always has a
            // value to write.
            this.value = Objects.requireNonNull(value, "Union value cannot be null");
        }

        @Override
        public void serializeMembers(ShapeSerializer serializer) {
            // A union is written as the single member of the active variant.
            serializer.writeStruct($SCHEMA_JAVA_REGISTRY, this.value);
        }

        public JavaRegistry getJavaRegistry() {
            return this.value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue() {
            return (T) this.value;
        }
    }

    public static final class $UnknownMember extends RegistryConfig {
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
            // Only the member name survives reading, so there is nothing to write back, and
            // serialization is refused outright.
            throw new UnsupportedOperationException("Cannot serialize union with unknown member " + memberName);
        }

        @Override
        public void serializeMembers(ShapeSerializer serializer) {}

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue() {
            // Returns the member name String, so callers must check type() before casting
            // getValue().
            return (T) memberName;
        }
    }

    /**
     * Narrows the chained builder to build() once a variant is chosen.
     */
    public interface BuildStage {
        RegistryConfig build();
    }

    public static final class Builder implements ShapeBuilder<RegistryConfig>, BuildStage {
        private RegistryConfig value;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public BuildStage javaRegistry(JavaRegistry value) {
            return setValue(new JavaRegistryMember(value));
        }

        public BuildStage $unknownMember(String memberName) {
            return setValue(new $UnknownMember(memberName));
        }

        private BuildStage setValue(RegistryConfig value) {
            // Setting twice always throws; the message tells apart a second set after an unknown
            // name from a second known variant.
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
        public RegistryConfig build() {
            // Fails with a NullPointerException when no variant was set, such as for an empty
            // input object.
            return Objects.requireNonNull(value, "no union value set");
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                // Index 0 must stay aligned with javaRegistry being the first putMember in
                // REGISTRY_CONFIG.
                case 0 -> javaRegistry(SchemaUtils.validateSameMember($SCHEMA_JAVA_REGISTRY, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            // Reads the union as a structure, dispatching each present member through the inner
            // consumer.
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
                    // Builds the nested JavaRegistry from the same stream before selecting the
                    // variant, so errors in it surface immediately.
                    case 0 -> builder.javaRegistry(JavaRegistry.builder().deserializeMember(de, member).build());
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }

            @Override
            public void unknownMember(Builder builder, String memberName) {
                // Keeps unknown member names instead of failing, leaving the union readable but
                // not writable.
                builder.$unknownMember(memberName);
            }
        }
    }
}
