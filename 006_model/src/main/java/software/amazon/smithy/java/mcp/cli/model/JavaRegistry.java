/*
 * Describes a named registry as a list of Location values pointing at the registry's jars, kept as
 * an immutable schema-described record. The Builder fills it from setters, setMemberValue or
 * deserialization, and build() copies those fields without checking anything. serializeMembers
 * writes back only the members that are set, and toBuilder reverses build.
 */
package software.amazon.smithy.java.mcp.cli.model;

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
public final class JavaRegistry implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.JAVA_REGISTRY;
    private static final Schema $SCHEMA_NAME = $SCHEMA.member("name");
    private static final Schema $SCHEMA_JARS = $SCHEMA.member("jars");
    public static final ShapeId $ID = $SCHEMA.id();

    private final transient String name;
    private final transient List<Location> jars;

    private JavaRegistry(Builder builder) {
        this.name = builder.name;
        // Null stays null so hasJars can tell an unset list from an empty one. The read-only
        // wrapper is a view over the builder's list, not a copy.
        this.jars = builder.jars == null
                ? null
                : Collections.unmodifiableList(builder.jars);
    }

    /**
     * <p>Name of the registry</p>
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns <code>true</code> if "jars" was set.
     */
    public boolean hasJars() {
        return this.jars != null;
    }

    /**
     * <p>List of locations of the registry jars.</p>
     */
    public List<Location> getJars() {
        // Callers always get a non-null list: the stored read-only list when set, or an empty list
        // when unset.
        return jars == null ? Collections.emptyList() : jars;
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
        JavaRegistry that = (JavaRegistry) other;
        // A null list and an empty list are not equal here, even though getJars returns an empty
        // list for both.
        return Objects.equals(this.name, that.name)
               && Objects.equals(this.jars, that.jars);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.jars);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // Unset members are omitted. Each jar Location is written by the shared locations
        // serializer, which is passed the element count up front.
        if (this.name != null) {
            serializer.writeString($SCHEMA_NAME, this.name);
        }
        if (this.jars != null) {
            serializer.writeList($SCHEMA_JARS, this.jars, this.jars.size(), SharedSerde.LocationsSerializer.INSTANCE);
        }
    }

    @Override
    public <T> T getMemberValue(Schema member) {
        // Index 0 is name and 1 is jars, the same order used by setMemberValue and the
        // deserializer; any other index throws.
        return switch (member.memberIndex()) {
            case 0 -> (T) SchemaUtils.validateSameMember($SCHEMA_NAME, member, this.name);
            case 1 -> (T) SchemaUtils.validateSameMember($SCHEMA_JARS, member, this.jars);
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        };
    }

    public Builder toBuilder() {
        var builder = new Builder();
        builder.name(this.name);
        // The stored read-only list is passed to the new builder as it is.
        builder.jars(this.jars);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No presence tracker is kept because no member is required, so build() always succeeds and
     * either member may stay null.
     */
    public static final class Builder implements ShapeBuilder<JavaRegistry> {

        private String name;
        private List<Location> jars;

        private Builder() {
        }

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        /**
         * <p>Name of the registry</p>
         */
        public Builder name(String name) {

            this.name = name;
            return this;
        }

        /**
         * <p>List of locations of the registry jars.</p>
         */
        public Builder jars(List<Location> jars) {
            this.jars = jars;
            return this;
        }

        @Override
        public JavaRegistry build() {
            // No validation happens, so an empty builder yields a registry with a null name and no
            // jars.
            return new JavaRegistry(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            // Members outside indices 0 and 1 fall through to ShapeBuilder's default handling.
            switch (member.memberIndex()) {
                case 0 -> name(SchemaUtils.validateSameMember($SCHEMA_NAME, member, value));
                case 1 -> jars(SchemaUtils.validateSameMember($SCHEMA_JARS, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            // Members missing from the input stay null in the built registry.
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
                    case 0 -> builder.name(de.readString(member));
                    // The jar list is decoded by a shared helper, and each element is a Location
                    // union.
                    case 1 -> builder.jars(SharedSerde.deserializeLocations(member, de));
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
