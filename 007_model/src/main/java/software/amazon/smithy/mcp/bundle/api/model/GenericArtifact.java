/*
 * Models a Smithy union with one declared variant, empty, whose payload is the Unit shape, plus a
 * catch-all variant for member names that the schema does not declare. Each variant is a subclass
 * that fixes its Type in the constructor. The Builder accepts exactly one variant, and build
 * returns it. Deserialization runs from Builder.deserialize through $InnerDeserializer, which maps
 * member index 0 to empty and sends undeclared names to $unknownMember. Equality, hashing and
 * getMemberValue all rely on the subclass's getValue.
 */
package software.amazon.smithy.mcp.bundle.api.model;

import java.util.Objects;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaUtils;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.schema.Unit;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.ToStringSerializer;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public abstract class GenericArtifact implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.GENERIC_ARTIFACT;
    /**
     * Schema of the only declared member; its index 0 is what the switch statements below match
     * on.
     */
    private static final Schema $SCHEMA_EMPTY = $SCHEMA.member("empty");
    public static final ShapeId $ID = $SCHEMA.id();

    private final GenericArtifact.Type type;

    private GenericArtifact(GenericArtifact.Type type) {
        this.type = type;
    }

    public GenericArtifact.Type type() {
        return type;
    }

    public enum Type {
        $UNKNOWN, empty
    }

    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    public Schema schema() {
        return $SCHEMA;
    }

    /**
     * Passes this variant's getValue result to the schema check: null for empty, or the member
     * name for an unknown variant. The result therefore depends on which subclass this is.
     */
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        return (T) SchemaUtils.validateMemberInSchema($SCHEMA, member, getValue());
    }

    /**
     * Each variant supplies its payload here, and equals and hashCode are built on it.
     */
    public abstract <T> T getValue();

    @SmithyGenerated
    public static final class EmptyMember extends GenericArtifact {
        public EmptyMember() {
            super(Type.empty);
        }

        @Override
        public void serializeMembers(ShapeSerializer encoder) {
            // Writes a Unit struct under the empty member, because the variant carries no data of
            // its own.
            encoder.writeStruct($SCHEMA_EMPTY, Unit.getInstance());
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue() {
            // Empty has no payload, so every EmptyMember returns null and any two of them compare
            // equal.
            return null;
        }
    }

    /**
     * Keeps a union member name that the schema does not declare, so the value survives reading
     * but cannot be written back out.
     */
    public static final class $UnknownMember extends GenericArtifact {
        private final String memberName;

        public $UnknownMember(String memberName) {
            super(Type.$UNKNOWN);
            this.memberName = memberName;
        }

        public String memberName() {
            return memberName;
        }

        @Override
        public void serialize(ShapeSerializer encoder) {
            // Writing is refused because there is no schema member under which to write the name.
            throw new UnsupportedOperationException("Cannot serialize union with unknown member " + memberName);
        }

        @Override
        public void serializeMembers(ShapeSerializer encoder) {}

        @SuppressWarnings("unchecked")
        public <T> T getValue() {
            return (T) memberName;
        }
    }

    public interface BuildStage {
        GenericArtifact build();
    }

    /**
     * Combines the variant tag with the payload; for example, an EmptyMember hashes Type.empty
     * together with null.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, this.getValue());
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Because the classes are compared first, an EmptyMember never equals an $UnknownMember,
        // even though both take their equality from getValue.
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        return Objects.equals(getValue(), ((GenericArtifact) other).getValue());
    }

    public static GenericArtifact.Builder builder() {
        return new GenericArtifact.Builder();
    }

    public static final class Builder implements ShapeBuilder<GenericArtifact>,
            GenericArtifact.BuildStage {

        private GenericArtifact value;

        private Builder() {}

        public Schema schema() {
            return $SCHEMA;
        }

        /**
         * The Unit argument is ignored; only the choice of variant is recorded.
         */
        public GenericArtifact.BuildStage empty(Unit value) {
            return setValue(new GenericArtifact.EmptyMember());
        }

        public GenericArtifact.BuildStage $unknownMember(String memberName) {
            return setValue(new GenericArtifact.$UnknownMember(memberName));
        }

        /**
         * Enforces one variant per builder, so a second call always throws. The message differs
         * when the first value was unknown. For example, empty(...) followed by
         * $unknownMember("x") fails with "Only one value may be set for unions", while the reverse
         * order fails with the unknown-to-known message.
         */
        private GenericArtifact.BuildStage setValue(GenericArtifact value) {
            if (this.value != null) {
                if (this.value.type() == GenericArtifact.Type.$UNKNOWN) {
                    throw new IllegalArgumentException("Cannot change union from unknown to known variant");
                }
                throw new IllegalArgumentException("Only one value may be set for unions");
            }
            this.value = value;
            return this;
        }

        public GenericArtifact build() {
            // Throws NullPointerException with "no union value set" if neither empty nor
            // $unknownMember was called first.
            return Objects.requireNonNull(this.value, "no union value set");
        }

        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                case 0:
                    // Index 0 is empty; the value is checked against that member schema before the
                    // cast.
                    empty((Unit) SchemaUtils.validateSameMember($SCHEMA_EMPTY, member, value));
                    break;
                default:
                    ShapeBuilder.super.setMemberValue(member, value);
                    break;
            }
        }

        @Override
        public GenericArtifact.Builder deserialize(ShapeDeserializer decoder) {
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        public GenericArtifact.Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer
                implements
                    ShapeDeserializer.StructMemberConsumer<GenericArtifact.Builder> {

            private static final GenericArtifact.Builder.$InnerDeserializer INSTANCE =
                    new GenericArtifact.Builder.$InnerDeserializer();

            @Override
            public void accept(GenericArtifact.Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    case 0:
                        // Reads the nested Unit so it is consumed from the input, then records the
                        // empty variant.
                        builder.empty(Unit.builder().deserializeMember(de, member).build());
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }

            /**
             * The decoder calls this for names missing from the schema, so such input yields an
             * $UnknownMember holding that name.
             */
            public void unknownMember(GenericArtifact.Builder builder, String memberName) {
                builder.$unknownMember(memberName);
            }
        }
    }
}
