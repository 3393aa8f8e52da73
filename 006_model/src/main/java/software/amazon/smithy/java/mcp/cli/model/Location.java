/*
 * Models a union whose only known variant is a file location given as a string. An abstract base
 * with a private constructor holds a Type tag. Each variant subclass stores its value, and one
 * subclass keeps the name of a member that was read but not recognised. The Builder accepts
 * exactly one variant, either directly or from the deserializer, and its methods return BuildStage
 * so nothing but build() can follow. Serializing the unknown variant throws, so only file
 * locations can be written back out.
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

/**
 * <p>A location given as an explicit file.</p>
 */
@SmithyGenerated
public abstract class Location implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.LOCATION;
    private static final Schema $SCHEMA_FILE_LOCATION = $SCHEMA.member("fileLocation");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * The tag tells callers which subclass they hold without an instanceof check.
     */
    private final Type type;


    private Location(Type type) {
        this.type = type;
    }

    public Type type() {
        return type;
    }

    public enum Type {
        /**
         * Set when input named a member this union does not define.
         */
        $UNKNOWN,

        fileLocation
    }

    @Override
    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    @Override
    public int hashCode() {
        // The hash mixes in the tag, so a file location and an unknown member carrying the same
        // string still hash differently.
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
        // Only the values are compared, because the class check above already ensures both sides
        // are the same variant.
        return Objects.equals(getValue(), ((Location) other).getValue());
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        // validateMemberInSchema checks that the member belongs to this union. The current
        // variant's value is then returned whichever member was asked for, and for an unknown
        // member that value is its name.
        return (T) SchemaUtils.validateMemberInSchema($SCHEMA, member, getValue());
    }

    /**
     * Get the current value as an object.
     *
     * @return value referenced in the union.
     */
    public abstract <T> T getValue();

    public static Builder builder() {
        return new Builder();
    }

    @SmithyGenerated
    public static final class FileLocationMember extends Location {
        private final transient String value;

        public FileLocationMember(String value) {
            super(Type.fileLocation);
            // A file-location variant must carry a value, so null is rejected at construction.
            this.value = Objects.requireNonNull(value, "Union value cannot be null");
        }

        @Override
        public void serializeMembers(ShapeSerializer serializer) {
            // The whole union is written as its single set member.
            serializer.writeString($SCHEMA_FILE_LOCATION, this.value);
        }

        public String getFileLocation() {
            return this.value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue() {
            return (T)this.value;
        }
    }

    /**
     * Keeps only the unrecognised member's name; its value is not stored.
     */
    public static final class $UnknownMember extends Location {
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
            // Writing this variant is refused rather than emitting a union with no valid member.
            throw new UnsupportedOperationException("Cannot serialize union with unknown member " + memberName);
        }

        /**
         * Has nothing to write, since no value was kept.
         */
        @Override
        public void serializeMembers(ShapeSerializer serializer) {}

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue() {
            return (T) memberName;
        }
    }

    /**
     * The variant setters return this narrower type, so a second variant cannot be chained on a
     * builder once one is chosen.
     */
    public interface BuildStage {
        Location build();
    }

    public static final class Builder implements ShapeBuilder<Location>, BuildStage {
        private Location value;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public BuildStage fileLocation(String value) {
            return setValue(new FileLocationMember(value));
        }

        public BuildStage $unknownMember(String memberName) {
            return setValue(new $UnknownMember(memberName));
        }

        private BuildStage setValue(Location value) {
            // A builder takes only one variant. For example, input with two fileLocation members
            // fails on the second, and input with an unknown member followed by fileLocation fails
            // with the unknown-to-known message.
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
        public Location build() {
            // Building before any variant is set throws NullPointerException.
            return Objects.requireNonNull(value, "no union value set");
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                // Index 0 is the only known member; anything else goes to ShapeBuilder's default
                // handling.
                case 0 -> fileLocation(SchemaUtils.validateSameMember($SCHEMA_FILE_LOCATION, member, value));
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
                    // A known member is read as a string and stored as the file-location variant.
                    case 0 -> builder.fileLocation(de.readString(member));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }

            @Override
            public void unknownMember(Builder builder, String memberName) {
                // The decoder calls this for a member name outside the schema, so unrecognised
                // input builds an unknown variant instead of failing.
                builder.$unknownMember(memberName);
            }
        }
    }
}
