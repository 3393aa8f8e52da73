/*
 * Immutable value for a bundle described generically, with five members: optional metadata, an
 * artifact union, a list of install ExecSpecs, a run ExecSpec and an executeDirectly flag.
 * Instances come only from Builder. The builder is filled by its setters, by setMemberValue using
 * schema member indexes, or by deserialize, which hands each member read to $InnerDeserializer.
 * serializeMembers writes the same members back in schema order and skips those that are null. The
 * member indexes 0 to 4 used throughout must match the putMember order of Schemas.GENERIC_BUNDLE.
 */
package software.amazon.smithy.mcp.bundle.api.model;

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
public final class GenericBundle implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.GENERIC_BUNDLE;
    /**
     * Member schemas are looked up once by name. They are passed to the serializer as keys and
     * checked against in getMemberValue and setMemberValue.
     */
    private static final Schema $SCHEMA_METADATA = $SCHEMA.member("metadata");
    private static final Schema $SCHEMA_ARTIFACT = $SCHEMA.member("artifact");
    private static final Schema $SCHEMA_INSTALL = $SCHEMA.member("install");
    private static final Schema $SCHEMA_RUN = $SCHEMA.member("run");
    private static final Schema $SCHEMA_EXECUTE_DIRECTLY = $SCHEMA.member("executeDirectly");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * The transient modifier keeps these fields out of Java object serialization; Smithy
     * serialization goes through serializeMembers instead.
     */
    private final transient BundleMetadata metadata;
    private final transient GenericArtifact artifact;
    private final transient List<ExecSpec> install;
    private final transient ExecSpec run;
    private final transient boolean executeDirectly;

    private GenericBundle(Builder builder) {
        this.metadata = builder.metadata;
        this.artifact = builder.artifact;
        // Null stays null so that hasInstall can tell an absent list from an empty one. Otherwise
        // the builder's list is wrapped in a read-only view rather than copied.
        this.install = builder.install == null ? null : Collections.unmodifiableList(builder.install);
        this.run = builder.run;
        this.executeDirectly = builder.executeDirectly;
    }

    public BundleMetadata getMetadata() {
        return metadata;
    }

    public GenericArtifact getArtifact() {
        return artifact;
    }

    /**
     * Returns an empty list in place of null, so callers need hasInstall to learn whether the
     * member was present.
     */
    public List<ExecSpec> getInstall() {
        if (install == null) {
            return Collections.emptyList();
        }
        return install;
    }

    public boolean hasInstall() {
        return install != null;
    }

    public ExecSpec getRun() {
        return run;
    }

    public boolean isExecuteDirectly() {
        return executeDirectly;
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
        GenericBundle that = (GenericBundle) other;
        // Every member is compared, executeDirectly included; install is compared by list
        // contents.
        return Objects.equals(this.metadata, that.metadata) && Objects.equals(this.artifact, that.artifact)
                && Objects.equals(this.install, that.install) && Objects.equals(this.run, that.run)
                && this.executeDirectly == that.executeDirectly;
    }

    @Override
    public int hashCode() {
        return Objects.hash(metadata, artifact, install, run, executeDirectly);
    }

    public Schema schema() {
        return $SCHEMA;
    }

    /**
     * Null members are left out of the output. executeDirectly is a primitive, so it is always
     * written, even when false.
     */
    public void serializeMembers(ShapeSerializer encoder) {
        if (metadata != null) {
            encoder.writeStruct($SCHEMA_METADATA, metadata);
        }
        if (artifact != null) {
            encoder.writeStruct($SCHEMA_ARTIFACT, artifact);
        }
        if (install != null) {
            // Passes the size up front and lets the shared serializer write each ExecSpec element.
            encoder.writeList($SCHEMA_INSTALL, install, install.size(), SharedSerde.ExecSpecsSerializer.INSTANCE);
        }
        if (run != null) {
            encoder.writeStruct($SCHEMA_RUN, run);
        }
        encoder.writeBoolean($SCHEMA_EXECUTE_DIRECTLY, executeDirectly);
    }

    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        // Indexes follow the schema: metadata 0, artifact 1, install 2, run 3, executeDirectly 4.
        // Each case checks that the given member really is that member before returning the field.
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_METADATA, member, this.metadata);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_ARTIFACT, member, this.artifact);
            case 2 -> SchemaUtils.validateSameMember($SCHEMA_INSTALL, member, this.install);
            case 3 -> SchemaUtils.validateSameMember($SCHEMA_RUN, member, this.run);
            // The primitive is boxed to Boolean on return.
            case 4 -> SchemaUtils.validateSameMember($SCHEMA_EXECUTE_DIRECTLY, member, this.executeDirectly);
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        };
    }

    /**
     * Copies every field into a fresh builder; install is handed over as the same read-only list
     * this instance holds.
     */
    public GenericBundle.Builder toBuilder() {
        var result = new GenericBundle.Builder();
        result.metadata(this.metadata);
        result.artifact(this.artifact);
        result.install(this.install);
        result.run(this.run);
        result.executeDirectly(this.executeDirectly);
        return result;
    }

    public static GenericBundle.Builder builder() {
        return new GenericBundle.Builder();
    }

    /**
     * Mutable staging area for a bundle; build performs no checks, so any object member may be
     * left null.
     */
    public static final class Builder implements ShapeBuilder<GenericBundle> {

        private BundleMetadata metadata;
        private GenericArtifact artifact;
        private List<ExecSpec> install;
        private ExecSpec run;
        /**
         * Starts as false to match the default value declared for executeDirectly in the schema.
         */
        private boolean executeDirectly = false;

        private Builder() {}

        public Schema schema() {
            return $SCHEMA;
        }

        public GenericBundle.Builder metadata(BundleMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public GenericBundle.Builder artifact(GenericArtifact artifact) {
            this.artifact = artifact;
            return this;
        }

        /**
         * Stores the reference as given; the bundle wraps it at build time.
         */
        public GenericBundle.Builder install(List<ExecSpec> install) {
            this.install = install;
            return this;
        }

        public GenericBundle.Builder run(ExecSpec run) {
            this.run = run;
            return this;
        }

        public GenericBundle.Builder executeDirectly(boolean executeDirectly) {
            this.executeDirectly = executeDirectly;
            return this;
        }

        public GenericBundle build() {
            return new GenericBundle(this);
        }

        /**
         * Generic setter for schema-driven code. The member index selects the field, and
         * validateSameMember checks the schema before the unchecked cast. Indexes outside 0 to 4
         * go to the ShapeBuilder default.
         */
        @SuppressWarnings("unchecked")
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                case 0:
                    metadata((BundleMetadata) SchemaUtils.validateSameMember($SCHEMA_METADATA, member, value));
                    break;
                case 1:
                    artifact((GenericArtifact) SchemaUtils.validateSameMember($SCHEMA_ARTIFACT, member, value));
                    break;
                case 2:
                    install((java.util.List<ExecSpec>) SchemaUtils.validateSameMember($SCHEMA_INSTALL, member, value));
                    break;
                case 3:
                    run((ExecSpec) SchemaUtils.validateSameMember($SCHEMA_RUN, member, value));
                    break;
                case 4:
                    executeDirectly((Boolean) SchemaUtils.validateSameMember($SCHEMA_EXECUTE_DIRECTLY, member, value));
                    break;
                default:
                    ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public GenericBundle.Builder deserialize(ShapeDeserializer decoder) {
            // Only members the decoder reports to $InnerDeserializer are set; the others keep
            // their current builder values.
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        public GenericBundle.Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // Used when a GenericBundle is read as a member of another shape; the member must
            // target this schema.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer
                implements
                    ShapeDeserializer.StructMemberConsumer<GenericBundle.Builder> {

            private static final GenericBundle.Builder.$InnerDeserializer INSTANCE =
                    new GenericBundle.Builder.$InnerDeserializer();

            @Override
            public void accept(GenericBundle.Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    case 0:
                        // Nested structures are read by their own builders and built at once.
                        builder.metadata(BundleMetadata.builder().deserializeMember(de, member).build());
                        break;
                    case 1:
                        builder.artifact(GenericArtifact.builder().deserializeMember(de, member).build());
                        break;
                    case 2:
                        // The install list is read element by element through SharedSerde.
                        builder.install(SharedSerde.deserializeExecSpecs(member, de));
                        break;
                    case 3:
                        builder.run(ExecSpec.builder().deserializeMember(de, member).build());
                        break;
                    case 4:
                        // readBoolean yields a primitive, so executeDirectly is never null after
                        // reading.
                        builder.executeDirectly(de.readBoolean(member));
                        break;
                    default:
                        // An index outside 0 to 4 is rejected, and the member's name is included
                        // in the message.
                        throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
