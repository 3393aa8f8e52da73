/*
 * Holds an immutable configuration for one bundle: a name, optional allow-listed and block-listed
 * tool names, a required bundle location, a local flag and bundle metadata. Instances come only
 * from the nested Builder, filled through its setters, through setMemberValue by schema member
 * index, or through deserialize, whose inner consumer routes each decoded member to the matching
 * setter. The builder's PresenceTracker records only bundleLocation, and build() calls
 * tracker.validate() before construction. serializeMembers writes the values back out, and
 * getMemberValue reads them by the same member indexes, where index 0 is bundleLocation rather
 * than name.
 */
package software.amazon.smithy.java.mcp.cli.model;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import software.amazon.smithy.java.core.schema.PresenceTracker;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaUtils;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.ToStringSerializer;
import software.amazon.smithy.mcp.bundle.api.model.BundleMetadata;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class SmithyModeledBundleConfig implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.SMITHY_MODELED_BUNDLE_CONFIG;

    /**
     * Member schemas are looked up by name once and reused as the keys for writing and for the
     * validateSameMember checks below.
     */
    private static final Schema $SCHEMA_NAME = $SCHEMA.member("name");
    private static final Schema $SCHEMA_ALLOW_LISTED_TOOLS = $SCHEMA.member("allowListedTools");
    private static final Schema $SCHEMA_BLOCK_LISTED_TOOLS = $SCHEMA.member("blockListedTools");
    private static final Schema $SCHEMA_BUNDLE_LOCATION = $SCHEMA.member("bundleLocation");
    private static final Schema $SCHEMA_LOCAL = $SCHEMA.member("local");
    private static final Schema $SCHEMA_METADATA = $SCHEMA.member("metadata");

    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * The fields are transient, so Java's built-in serialization skips them; serializeMembers is
     * the path that writes them.
     */
    private final transient String name;
    private final transient List<String> allowListedTools;
    private final transient List<String> blockListedTools;
    private final transient Location bundleLocation;
    private final transient boolean local;
    private final transient BundleMetadata metadata;

    private SmithyModeledBundleConfig(Builder builder) {
        this.name = builder.name;
        // A null list stays null so that hasAllowListedTools can tell an unset list from an empty
        // one; non-null lists are wrapped as unmodifiable views over the builder's list, not
        // copied.
        this.allowListedTools = builder.allowListedTools == null
            ? null
            : Collections.unmodifiableList(builder.allowListedTools);
        this.blockListedTools = builder.blockListedTools == null
            ? null
            : Collections.unmodifiableList(builder.blockListedTools);
        this.bundleLocation = builder.bundleLocation;
        this.local = builder.local;
        this.metadata = builder.metadata;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns an empty list when the member was never set, so callers need no null check; use
     * hasAllowListedTools to see whether it was set.
     */
    public List<String> getAllowListedTools() {
        if (allowListedTools == null) {
            return Collections.emptyList();
        }
        return allowListedTools;
    }

    public boolean hasAllowListedTools() {
        return allowListedTools != null;
    }

    public List<String> getBlockListedTools() {
        if (blockListedTools == null) {
            return Collections.emptyList();
        }
        return blockListedTools;
    }

    public boolean hasBlockListedTools() {
        return blockListedTools != null;
    }

    public Location getBundleLocation() {
        return bundleLocation;
    }

    public boolean isLocal() {
        return local;
    }

    public BundleMetadata getMetadata() {
        return metadata;
    }

    @Override
    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the raw list fields, so an instance with no allow list and one with an
        // explicitly empty allow list are unequal, even though both getters return an empty list.
        if (other == this) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        SmithyModeledBundleConfig that = (SmithyModeledBundleConfig) other;
        return Objects.equals(this.name, that.name)
               && Objects.equals(this.allowListedTools, that.allowListedTools)
               && Objects.equals(this.blockListedTools, that.blockListedTools)
               && Objects.equals(this.bundleLocation, that.bundleLocation)
               && this.local == that.local
               && Objects.equals(this.metadata, that.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, allowListedTools, blockListedTools, bundleLocation, local, metadata);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // Members that are null are left out of the output entirely. local is a primitive and is
        // always written, defaulting to false.
        if (name != null) {
            serializer.writeString($SCHEMA_NAME, name);
        }
        if (allowListedTools != null) {
            // The size is passed up front, and each element is written by the shared
            // ToolNamesSerializer.
            serializer.writeList(
                $SCHEMA_ALLOW_LISTED_TOOLS,
                allowListedTools,
                allowListedTools.size(),
                SharedSerde.ToolNamesSerializer.INSTANCE
            );
        }
        if (blockListedTools != null) {
            serializer.writeList(
                $SCHEMA_BLOCK_LISTED_TOOLS,
                blockListedTools,
                blockListedTools.size(),
                SharedSerde.ToolNamesSerializer.INSTANCE
            );
        }
        if (bundleLocation != null) {
            serializer.writeStruct($SCHEMA_BUNDLE_LOCATION, bundleLocation);
        }
        serializer.writeBoolean($SCHEMA_LOCAL, local);
        if (metadata != null) {
            serializer.writeStruct($SCHEMA_METADATA, metadata);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        // Each case first checks, through validateSameMember, that the given schema is the
        // expected member of this struct. The boolean local comes back boxed.
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_BUNDLE_LOCATION, member, bundleLocation);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_NAME, member, name);
            case 2 -> SchemaUtils.validateSameMember($SCHEMA_ALLOW_LISTED_TOOLS, member, allowListedTools);
            case 3 -> SchemaUtils.validateSameMember($SCHEMA_BLOCK_LISTED_TOOLS, member, blockListedTools);
            case 4 -> SchemaUtils.validateSameMember($SCHEMA_LOCAL, member, local);
            case 5 -> SchemaUtils.validateSameMember($SCHEMA_METADATA, member, metadata);
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        };
    }

    /**
     * Routing bundleLocation through its setter marks it present in the new builder's tracker, so
     * build() on the copy passes validation when the original held a location.
     */
    public Builder toBuilder() {
        var builder = new Builder();
        builder.name(this.name);
        builder.allowListedTools(this.allowListedTools);
        builder.blockListedTools(this.blockListedTools);
        builder.bundleLocation(this.bundleLocation);
        builder.local(this.local);
        builder.metadata(this.metadata);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<SmithyModeledBundleConfig> {
        /**
         * Tracks which required members have been supplied; only the bundleLocation setter records
         * into it.
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String name;
        private List<String> allowListedTools;
        private List<String> blockListedTools;
        private Location bundleLocation;
        /**
         * Stays false unless set, and is serialized even when left at this default.
         */
        private boolean local = false;
        private BundleMetadata metadata;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder allowListedTools(List<String> allowListedTools) {
            this.allowListedTools = allowListedTools;
            return this;
        }

        public Builder blockListedTools(List<String> blockListedTools) {
            this.blockListedTools = blockListedTools;
            return this;
        }

        public Builder bundleLocation(Location bundleLocation) {
            // Rejects null and marks the member present; this is the only setter that build()
            // validation depends on.
            this.bundleLocation = Objects.requireNonNull(bundleLocation, "bundleLocation cannot be null");
            tracker.setMember($SCHEMA_BUNDLE_LOCATION);
            return this;
        }

        public Builder local(boolean local) {
            this.local = local;
            return this;
        }

        public Builder metadata(BundleMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        @Override
        public SmithyModeledBundleConfig build() {
            tracker.validate();
            return new SmithyModeledBundleConfig(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            // Dispatches on the member's index in the same order as getMemberValue. Indexes
            // outside 0 to 5 go to the interface's default handling.
            switch (member.memberIndex()) {
                case 0 -> bundleLocation(
                    (Location) SchemaUtils.validateSameMember($SCHEMA_BUNDLE_LOCATION, member, value)
                );
                case 1 -> name((String) SchemaUtils.validateSameMember($SCHEMA_NAME, member, value));
                case 2 -> allowListedTools((List) SchemaUtils.validateSameMember($SCHEMA_ALLOW_LISTED_TOOLS,
                    member,
                    value));
                case 3 -> blockListedTools((List) SchemaUtils.validateSameMember($SCHEMA_BLOCK_LISTED_TOOLS,
                    member,
                    value));
                case 4 -> local((Boolean) SchemaUtils.validateSameMember($SCHEMA_LOCAL, member, value));
                case 5 -> metadata((BundleMetadata) SchemaUtils.validateSameMember($SCHEMA_METADATA, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<SmithyModeledBundleConfig> errorCorrection() {
            // If bundleLocation was never supplied, marks it present without assigning a value, so
            // build() passes validation while bundleLocation is still null.
            if (tracker.allSet()) {
                return this;
            }
            if (!tracker.checkMember($SCHEMA_BUNDLE_LOCATION)) {
                tracker.setMember($SCHEMA_BUNDLE_LOCATION);
            }
            return this;
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            // readStruct calls the inner consumer once for each member found in the input, filling
            // this builder in place.
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // Checks first that the member schema targets this struct's schema, then reads the
            // nested struct the same way as deserialize.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {
            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    // Nested structs are decoded through their own builders and built immediately,
                    // so a nested location that fails its own validation fails here. The two tool
                    // lists share SharedSerde.deserializeToolNames.
                    case 0 -> builder.bundleLocation(Location.builder().deserializeMember(de, member).build());
                    case 1 -> builder.name(de.readString(member));
                    case 2 -> builder.allowListedTools(SharedSerde.deserializeToolNames(member, de));
                    case 3 -> builder.blockListedTools(SharedSerde.deserializeToolNames(member, de));
                    case 4 -> builder.local(de.readBoolean(member));
                    case 5 -> builder.metadata(BundleMetadata.builder().deserializeMember(de, member).build());
                    // Any member index outside 0 to 5 is rejected with an exception instead of
                    // being skipped.
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
