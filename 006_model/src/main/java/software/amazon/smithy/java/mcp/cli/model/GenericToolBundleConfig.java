/*
 * Holds one tool bundle's settings as an immutable, schema-described record: a name, optional
 * allow and block lists of tool names, a required bundle Location, a local flag, optional
 * BundleMetadata and a free-form configuration Document. Values enter through the Builder in one
 * of three ways: its typed setters, setMemberValue with a member schema, or deserialize, where
 * $InnerDeserializer routes each member read from the decoder to the matching setter. build()
 * checks the presence tracker, which only the bundleLocation setter updates, and then copies the
 * builder's fields into a new instance. The instance writes itself out through serializeMembers,
 * and toBuilder reverses build so altered copies can be made.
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
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.mcp.bundle.api.model.BundleMetadata;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class GenericToolBundleConfig implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.GENERIC_TOOL_BUNDLE_CONFIG;
    /**
     * Member schemas are resolved once by name from the shape schema. Every write in
     * serializeMembers and every index check in getMemberValue and setMemberValue uses these
     * objects.
     */
    private static final Schema $SCHEMA_NAME = $SCHEMA.member("name");
    private static final Schema $SCHEMA_ALLOW_LISTED_TOOLS = $SCHEMA.member("allowListedTools");
    private static final Schema $SCHEMA_BLOCK_LISTED_TOOLS = $SCHEMA.member("blockListedTools");
    private static final Schema $SCHEMA_BUNDLE_LOCATION = $SCHEMA.member("bundleLocation");
    private static final Schema $SCHEMA_LOCAL = $SCHEMA.member("local");
    private static final Schema $SCHEMA_METADATA = $SCHEMA.member("metadata");
    private static final Schema $SCHEMA_CONFIG = $SCHEMA.member("config");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * The fields are transient, so Java's built-in serialization skips them; the shape's data is
     * written only through serializeMembers.
     */
    private final transient String name;
    private final transient List<String> allowListedTools;
    private final transient List<String> blockListedTools;
    private final transient Location bundleLocation;
    /**
     * A primitive can never be absent, so unlike the other members, local has no has-method and no
     * null case.
     */
    private final transient boolean local;
    private final transient BundleMetadata metadata;
    private final transient Document config;

    private GenericToolBundleConfig(Builder builder) {
        this.name = builder.name;
        // A null list stays null rather than becoming empty, so hasAllowListedTools can tell an
        // unset list from an empty one. The wrapper is a read-only view over the builder's list,
        // not a copy.
        this.allowListedTools = builder.allowListedTools == null
                ? null
                : Collections.unmodifiableList(builder.allowListedTools);
        this.blockListedTools = builder.blockListedTools == null
                ? null
                : Collections.unmodifiableList(builder.blockListedTools);
        this.bundleLocation = builder.bundleLocation;
        this.local = builder.local;
        this.metadata = builder.metadata;
        this.config = builder.config;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns <code>true</code> if "allowListedTools" was set.
     */
    public boolean hasAllowListedTools() {
        return this.allowListedTools != null;
    }

    /**
     * <p>List of allowed tool names.</p>
     */
    public List<String> getAllowListedTools() {
        // For example, a builder given an empty list yields hasAllowListedTools() true and an
        // empty result here, while an unset list yields false and the same empty result.
        return allowListedTools == null ? Collections.emptyList() : allowListedTools;
    }

    /**
     * Returns <code>true</code> if "blockListedTools" was set.
     */
    public boolean hasBlockListedTools() {
        return this.blockListedTools != null;
    }

    /**
     * <p>List of blocked tool names.</p>
     */
    public List<String> getBlockListedTools() {
        return blockListedTools == null ? Collections.emptyList() : blockListedTools;
    }

    public Location getBundleLocation() {
        return this.bundleLocation;
    }

    public boolean isLocal() {
        return this.local;
    }

    public BundleMetadata getMetadata() {
        return this.metadata;
    }

    public Document getConfig() {
        return this.config;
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
        // The exact class must match, so no subclass instance compares equal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        GenericToolBundleConfig that = (GenericToolBundleConfig) other;
        // Lists are compared as stored, so an unset list (null) and a set but empty list make two
        // configs unequal even though both getters return empty lists.
        return Objects.equals(this.name, that.name)
               && Objects.equals(this.allowListedTools, that.allowListedTools)
               && Objects.equals(this.blockListedTools, that.blockListedTools)
               && Objects.equals(this.bundleLocation, that.bundleLocation)
               && this.local == that.local
               && Objects.equals(this.metadata, that.metadata)
               && Objects.equals(this.config, that.config);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.allowListedTools, this.blockListedTools, this.bundleLocation, this.local, this.metadata, this.config);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // Null members are left out of the output entirely, so a round trip keeps them unset.
        if (this.name != null) {
            serializer.writeString($SCHEMA_NAME, this.name);
        }
        if (this.allowListedTools != null) {
            serializer.writeList($SCHEMA_ALLOW_LISTED_TOOLS, this.allowListedTools, this.allowListedTools.size(), SharedSerde.ToolNamesSerializer.INSTANCE);
        }
        if (this.blockListedTools != null) {
            serializer.writeList($SCHEMA_BLOCK_LISTED_TOOLS, this.blockListedTools, this.blockListedTools.size(), SharedSerde.ToolNamesSerializer.INSTANCE);
        }
        if (this.bundleLocation != null) {
            serializer.writeStruct($SCHEMA_BUNDLE_LOCATION, this.bundleLocation);
        }
        // local has no null state and is always written, even when false.
        serializer.writeBoolean($SCHEMA_LOCAL, this.local);
        if (this.metadata != null) {
            serializer.writeStruct($SCHEMA_METADATA, this.metadata);
        }
        if (this.config != null) {
            serializer.writeDocument($SCHEMA_CONFIG, this.config);
        }
    }

    @Override
    public <T> T getMemberValue(Schema member) {
        // The indices follow the schema's member order, which puts bundleLocation at 0 and name at
        // 1, not the order of the fields above. validateSameMember checks the passed member
        // against the expected one before its value is returned.
        return switch (member.memberIndex()) {
            case 0 -> (T) SchemaUtils.validateSameMember($SCHEMA_BUNDLE_LOCATION, member, this.bundleLocation);
            case 1 -> (T) SchemaUtils.validateSameMember($SCHEMA_NAME, member, this.name);
            case 2 -> (T) SchemaUtils.validateSameMember($SCHEMA_ALLOW_LISTED_TOOLS, member, this.allowListedTools);
            case 3 -> (T) SchemaUtils.validateSameMember($SCHEMA_BLOCK_LISTED_TOOLS, member, this.blockListedTools);
            case 4 -> (T) SchemaUtils.validateSameMember($SCHEMA_LOCAL, member, this.local);
            case 5 -> (T) SchemaUtils.validateSameMember($SCHEMA_METADATA, member, this.metadata);
            case 6 -> (T) SchemaUtils.validateSameMember($SCHEMA_CONFIG, member, this.config);
            // An index beyond 6 belongs to no member of this shape and is rejected.
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        };
    }

    public Builder toBuilder() {
        var builder = new Builder();
        builder.name(this.name);
        // The stored read-only lists are handed over as they are, so the new builder holds them
        // too; changing a list means passing in a new one.
        builder.allowListedTools(this.allowListedTools);
        builder.blockListedTools(this.blockListedTools);
        // The setter rejects null, so calling toBuilder on an instance whose bundleLocation is
        // null throws NullPointerException here.
        builder.bundleLocation(this.bundleLocation);
        builder.local(this.local);
        builder.metadata(this.metadata);
        builder.config(this.config);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<GenericToolBundleConfig> {
        /**
         * Each builder gets its own tracker for the shape's required members; the bundleLocation
         * setter is the only place that marks a member present.
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);

        private String name;
        private List<String> allowListedTools;
        private List<String> blockListedTools;
        private Location bundleLocation;
        /**
         * An unset local flag builds as false.
         */
        private boolean local = false;
        private BundleMetadata metadata;
        private Document config;

        private Builder() {
        }

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        /**
         * <p>Name of the tool bundle</p>
         */
        public Builder name(String name) {

            this.name = name;
            return this;
        }

        /**
         * <p>List of allowed tool names.</p>
         */
        public Builder allowListedTools(List<String> allowListedTools) {
            this.allowListedTools = allowListedTools;
            return this;
        }

        /**
         * <p>List of blocked tool names.</p>
         */
        public Builder blockListedTools(List<String> blockListedTools) {
            this.blockListedTools = blockListedTools;
            return this;
        }

        /**
         * <p>Location of the tool bundle. Required.</p>
         */
        public Builder bundleLocation(Location bundleLocation) {
            // The null check runs before presence is recorded, so a rejected null leaves the
            // member unmarked and build() still fails validation.
            this.bundleLocation = Objects.requireNonNull(bundleLocation, "bundleLocation cannot be null");
            tracker.setMember($SCHEMA_BUNDLE_LOCATION);
            return this;
        }

        /**
         * <p>Whether this bundle is local.</p>
         */
        public Builder local(boolean local) {

            this.local = local;
            return this;
        }

        public Builder metadata(BundleMetadata metadata) {

            this.metadata = metadata;
            return this;
        }

        /**
         * <p>Bundle specific configuration document.</p>
         */
        public Builder config(Document config) {

            this.config = config;
            return this;
        }

        @Override
        public GenericToolBundleConfig build() {
            // Validation fails unless every required member the tracker watches has been marked,
            // which in practice means bundleLocation was set.
            tracker.validate();
            return new GenericToolBundleConfig(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            // Generic entry point for setting a member by schema. It uses the same index order as
            // getMemberValue and goes through the typed setters, so the bundleLocation null check
            // and presence marking still apply.
            switch (member.memberIndex()) {
                case 0 -> bundleLocation(SchemaUtils.validateSameMember($SCHEMA_BUNDLE_LOCATION, member, value));
                case 1 -> name(SchemaUtils.validateSameMember($SCHEMA_NAME, member, value));
                case 2 -> allowListedTools(SchemaUtils.validateSameMember($SCHEMA_ALLOW_LISTED_TOOLS, member, value));
                case 3 -> blockListedTools(SchemaUtils.validateSameMember($SCHEMA_BLOCK_LISTED_TOOLS, member, value));
                case 4 -> local(SchemaUtils.validateSameMember($SCHEMA_LOCAL, member, value));
                case 5 -> metadata(SchemaUtils.validateSameMember($SCHEMA_METADATA, member, value));
                case 6 -> config(SchemaUtils.validateSameMember($SCHEMA_CONFIG, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<GenericToolBundleConfig> errorCorrection() {
            // When required members are missing, errorCorrection marks bundleLocation as present
            // without giving it a value. A later build() then passes validation and yields an
            // instance whose getBundleLocation() returns null.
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
            // The decoder walks the struct and calls $InnerDeserializer once for each member it
            // finds; members absent from the input keep the builder's defaults.
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // Used when this shape is nested as a member of another shape. assertMemberTargetIs
            // checks that the member targets this shape's schema before its fields are read.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {
            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    // A nested Location is read through its own builder, and build() there throws
                    // if the input held no union value.
                    case 0 -> builder.bundleLocation(Location.builder().deserializeMember(de, member).build());
                    case 1 -> builder.name(de.readString(member));
                    // Both tool-name lists share one helper, and the matching serializer in
                    // serializeMembers writes them back.
                    case 2 -> builder.allowListedTools(SharedSerde.deserializeToolNames(member, de));
                    case 3 -> builder.blockListedTools(SharedSerde.deserializeToolNames(member, de));
                    case 4 -> builder.local(de.readBoolean(member));
                    case 5 -> builder.metadata(BundleMetadata.builder().deserializeMember(de, member).build());
                    // The configuration is read as a raw Document with no schema, so it can hold
                    // any structure.
                    case 6 -> builder.config(de.readDocument());
                    // Only indices 0 to 6 exist; any other index from the decoder is an error
                    // rather than being skipped.
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
