/*
 * Describes a bundle by id, name, description and version, with name the one member that must be
 * present. The Builder records name through a PresenceTracker; build() validates that record, and
 * errorCorrection can fill a missing name with an empty string instead. Serialization writes name
 * always and each other member only when it is non-null, and deserialization reads each member's
 * string by index into the matching setter. The constructor only copies from a Builder, so every
 * instance passes through build().
 */
package software.amazon.smithy.mcp.bundle.api.model;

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
public final class BundleMetadata implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.BUNDLE_METADATA;
    private static final Schema $SCHEMA_ID = $SCHEMA.member("id");
    private static final Schema $SCHEMA_NAME = $SCHEMA.member("name");
    private static final Schema $SCHEMA_DESCRIPTION = $SCHEMA.member("description");
    private static final Schema $SCHEMA_VERSION = $SCHEMA.member("version");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * Any of these may be null except name, which build() requires.
     */
    private final transient String id;
    private final transient String name;
    private final transient String description;
    private final transient String version;

    /**
     * Reached only from build(), after the tracker has confirmed that a name was set.
     */
    private BundleMetadata(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.description = builder.description;
        this.version = builder.version;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }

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
        BundleMetadata that = (BundleMetadata) other;
        // Compares all four fields, matching the fields hashed in hashCode.
        return Objects.equals(this.id, that.id) && Objects.equals(this.name, that.name)
                && Objects.equals(this.description, that.description) && Objects.equals(this.version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, description, version);
    }

    public Schema schema() {
        return $SCHEMA;
    }

    /**
     * Optional members are skipped when null; name is written without a check because a built
     * instance always holds one.
     */
    public void serializeMembers(ShapeSerializer encoder) {
        if (id != null) {
            encoder.writeString($SCHEMA_ID, id);
        }
        encoder.writeString($SCHEMA_NAME, name);
        if (description != null) {
            encoder.writeString($SCHEMA_DESCRIPTION, description);
        }
        if (version != null) {
            encoder.writeString($SCHEMA_VERSION, version);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        // Maps the member index to its field; validateSameMember checks the passed schema against
        // the expected one, and any other index is rejected.
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_ID, member, this.id);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_NAME, member, this.name);
            case 2 -> SchemaUtils.validateSameMember($SCHEMA_DESCRIPTION, member, this.description);
            case 3 -> SchemaUtils.validateSameMember($SCHEMA_VERSION, member, this.version);
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        };
    }

    public BundleMetadata.Builder toBuilder() {
        // Copies go through the public setters, so name() sees a non-null value and marks it
        // present again in the new tracker.
        var result = new BundleMetadata.Builder();
        result.id(this.id);
        result.name(this.name);
        result.description(this.description);
        result.version(this.version);
        return result;
    }

    public static BundleMetadata.Builder builder() {
        return new BundleMetadata.Builder();
    }

    public static final class Builder implements ShapeBuilder<BundleMetadata> {
        /**
         * Tracks which required members were set; only name is marked here.
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String id;
        private String name;
        private String description;
        private String version;

        private Builder() {}

        public Schema schema() {
            return $SCHEMA;
        }

        public BundleMetadata.Builder id(String id) {
            // Optional members take null freely and are not tracked.
            this.id = id;
            return this;
        }

        public BundleMetadata.Builder name(String name) {
            // Null is refused at once, and the tracker marks name only after that check passes.
            this.name = Objects.requireNonNull(name, "name cannot be null");
            tracker.setMember($SCHEMA_NAME);
            return this;
        }

        public BundleMetadata.Builder description(String description) {
            this.description = description;
            return this;
        }

        public BundleMetadata.Builder version(String version) {
            this.version = version;
            return this;
        }

        public BundleMetadata build() {
            // Fails if name was never set, such as for input carrying only an id.
            tracker.validate();
            return new BundleMetadata(this);
        }

        public void setMemberValue(Schema member, Object value) {
            // Casts each value to String after the schema check; unknown indices fall back to the
            // ShapeBuilder default.
            switch (member.memberIndex()) {
                case 0:
                    id((String) SchemaUtils.validateSameMember($SCHEMA_ID, member, value));
                    break;
                case 1:
                    name((String) SchemaUtils.validateSameMember($SCHEMA_NAME, member, value));
                    break;
                case 2:
                    description((String) SchemaUtils.validateSameMember($SCHEMA_DESCRIPTION, member, value));
                    break;
                case 3:
                    version((String) SchemaUtils.validateSameMember($SCHEMA_VERSION, member, value));
                    break;
                default:
                    ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<BundleMetadata> errorCorrection() {
            // Nothing to fill when every required member is present.
            if (tracker.allSet()) {
                return this;
            }
            // Supplies an empty name so a later build() passes; for example, input with only id
            // and version still yields an instance whose name is "".
            if (!tracker.checkMember($SCHEMA_NAME)) {
                name("");
            }
            return this;
        }

        @Override
        public BundleMetadata.Builder deserialize(ShapeDeserializer decoder) {
            // Each member present in the input is passed to the inner consumer once, which routes
            // it to a setter.
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        public BundleMetadata.Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer
                implements
                    ShapeDeserializer.StructMemberConsumer<BundleMetadata.Builder> {

            private static final BundleMetadata.Builder.$InnerDeserializer INSTANCE =
                    new BundleMetadata.Builder.$InnerDeserializer();

            @Override
            public void accept(BundleMetadata.Builder builder, Schema member, ShapeDeserializer de) {
                // Every member is a string, so each case reads a string and passes it to the
                // setter; name goes through name() so the tracker sees it.
                switch (member.memberIndex()) {
                    case 0:
                        builder.id(de.readString(member));
                        break;
                    case 1:
                        builder.name(de.readString(member));
                        break;
                    case 2:
                        builder.description(de.readString(member));
                        break;
                    case 3:
                        builder.version(de.readString(member));
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
