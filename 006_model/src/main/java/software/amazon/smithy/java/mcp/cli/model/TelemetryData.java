/*
 * Records one CLI command run as an immutable struct: the command, the CLI version, three maps of
 * counters, properties and timings, an exit code and optional params. The nested Builder requires
 * command and cliVersion, which are the only members its PresenceTracker records and which build()
 * validates. The three maps start empty and reject null, so they are never null on a built
 * instance. Because of this, the has* methods return true and serializeMembers writes the maps
 * without a check. Decoding uses the same pattern as the other models: readStruct feeds each
 * member to an inner consumer that calls the matching setter by member index.
 */
package software.amazon.smithy.java.mcp.cli.model;

import java.util.Collections;
import java.util.Map;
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
public final class TelemetryData implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.TELEMETRY_DATA;

    private static final Schema $SCHEMA_COMMAND = $SCHEMA.member("command");
    private static final Schema $SCHEMA_CLI_VERSION = $SCHEMA.member("cliVersion");
    private static final Schema $SCHEMA_COUNTERS = $SCHEMA.member("counters");
    private static final Schema $SCHEMA_PROPERTIES = $SCHEMA.member("properties");
    private static final Schema $SCHEMA_TIMINGS = $SCHEMA.member("timings");
    private static final Schema $SCHEMA_EXIT_CODE = $SCHEMA.member("exitCode");
    private static final Schema $SCHEMA_PARAMS = $SCHEMA.member("params");

    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * The fields are transient; the schema-driven serializeMembers is the path that writes them.
     */
    private final transient String command;
    private final transient String cliVersion;
    private final transient Map<String, Long> counters;
    private final transient Map<String, String> properties;
    private final transient Map<String, Long> timings;
    private final transient int exitCode;
    private final transient String params;

    private TelemetryData(Builder builder) {
        this.command = builder.command;
        this.cliVersion = builder.cliVersion;
        // Wraps the builder's maps as unmodifiable views, not copies. The builder guarantees they
        // are non-null, so no null branch is needed here.
        this.counters = Collections.unmodifiableMap(builder.counters);
        this.properties = Collections.unmodifiableMap(builder.properties);
        this.timings = Collections.unmodifiableMap(builder.timings);
        this.exitCode = builder.exitCode;
        this.params = builder.params;
    }

    public String getCommand() {
        return command;
    }

    public String getCliVersion() {
        return cliVersion;
    }

    public Map<String, Long> getCounters() {
        return counters;
    }

    /**
     * Always true, because the builder gives counters an empty-map default and refuses null, so
     * the member is never absent. The same holds for properties and timings.
     */
    public boolean hasCounters() {
        return true;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public boolean hasProperties() {
        return true;
    }

    public Map<String, Long> getTimings() {
        return timings;
    }

    public boolean hasTimings() {
        return true;
    }

    public int getExitCode() {
        return exitCode;
    }

    public String getParams() {
        return params;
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
        TelemetryData that = (TelemetryData) other;
        // exitCode is compared as a primitive; the other members go through Objects.equals, which
        // also handles a null params.
        return Objects.equals(this.command, that.command)
               && Objects.equals(this.cliVersion, that.cliVersion)
               && Objects.equals(this.counters, that.counters)
               && Objects.equals(this.properties, that.properties)
               && Objects.equals(this.timings, that.timings)
               && this.exitCode == that.exitCode
               && Objects.equals(this.params, that.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(command, cliVersion, counters, properties, timings, exitCode, params);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // command and cliVersion are written without a null check because build() required both.
        // After errorCorrection they may be empty strings.
        serializer.writeString($SCHEMA_COMMAND, command);
        serializer.writeString($SCHEMA_CLI_VERSION, cliVersion);
        // Each map passes its size up front and uses the SharedSerde serializer for its value
        // type; counters and timings hold Long values, properties holds String values.
        serializer.writeMap($SCHEMA_COUNTERS, counters, counters.size(), SharedSerde.CountersSerializer.INSTANCE);
        serializer.writeMap($SCHEMA_PROPERTIES, properties, properties.size(), SharedSerde.PropertiesSerializer.INSTANCE);
        serializer.writeMap($SCHEMA_TIMINGS, timings, timings.size(), SharedSerde.TimingsSerializer.INSTANCE);
        // exitCode is always written, as 0 when it was never set; params is the only member that
        // can be omitted.
        serializer.writeInteger($SCHEMA_EXIT_CODE, exitCode);
        if (params != null) {
            serializer.writeString($SCHEMA_PARAMS, params);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        // Member indexes follow declaration order, 0 for command through 6 for params, and
        // exitCode comes back boxed as an Integer.
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_COMMAND, member, command);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_CLI_VERSION, member, cliVersion);
            case 2 -> SchemaUtils.validateSameMember($SCHEMA_COUNTERS, member, counters);
            case 3 -> SchemaUtils.validateSameMember($SCHEMA_PROPERTIES, member, properties);
            case 4 -> SchemaUtils.validateSameMember($SCHEMA_TIMINGS, member, timings);
            case 5 -> SchemaUtils.validateSameMember($SCHEMA_EXIT_CODE, member, exitCode);
            case 6 -> SchemaUtils.validateSameMember($SCHEMA_PARAMS, member, params);
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        };
    }

    /**
     * Passing command and cliVersion through their setters marks them present, so build() on the
     * copy succeeds. The maps handed over are this instance's unmodifiable views.
     */
    public Builder toBuilder() {
        var builder = new Builder();
        builder.command(this.command);
        builder.cliVersion(this.cliVersion);
        builder.counters(this.counters);
        builder.properties(this.properties);
        builder.timings(this.timings);
        builder.exitCode(this.exitCode);
        builder.params(this.params);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder implements ShapeBuilder<TelemetryData> {
        /**
         * Records only command and cliVersion, the two members build() insists on.
         */
        private final PresenceTracker tracker = PresenceTracker.of($SCHEMA);
        private String command;
        private String cliVersion;
        /**
         * Empty defaults let a builder that never touches the maps still build, with empty maps
         * rather than null.
         */
        private Map<String, Long> counters = Collections.emptyMap();
        private Map<String, String> properties = Collections.emptyMap();
        private Map<String, Long> timings = Collections.emptyMap();
        private int exitCode = 0;
        private String params;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        public Builder command(String command) {
            // Rejects null and marks the member present, which is what tracker.validate() later
            // checks.
            this.command = Objects.requireNonNull(command, "command cannot be null");
            tracker.setMember($SCHEMA_COMMAND);
            return this;
        }

        public Builder cliVersion(String cliVersion) {
            this.cliVersion = Objects.requireNonNull(cliVersion, "cliVersion cannot be null");
            tracker.setMember($SCHEMA_CLI_VERSION);
            return this;
        }

        public Builder counters(Map<String, Long> counters) {
            // Rejects null but records nothing in the tracker, since the empty default already
            // counts as a value.
            this.counters = Objects.requireNonNull(counters, "counters cannot be null");
            return this;
        }

        public Builder properties(Map<String, String> properties) {
            this.properties = Objects.requireNonNull(properties, "properties cannot be null");
            return this;
        }

        public Builder timings(Map<String, Long> timings) {
            this.timings = Objects.requireNonNull(timings, "timings cannot be null");
            return this;
        }

        public Builder exitCode(int exitCode) {
            this.exitCode = exitCode;
            return this;
        }

        /**
         * Accepts null, which leaves params unset and keeps it out of serialized output.
         */
        public Builder params(String params) {
            this.params = params;
            return this;
        }

        @Override
        public TelemetryData build() {
            tracker.validate();
            return new TelemetryData(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            // Dispatches by member index in the same order as getMemberValue. The exitCode value
            // is cast to Integer and unboxed into the int setter.
            switch (member.memberIndex()) {
                case 0 -> command((String) SchemaUtils.validateSameMember($SCHEMA_COMMAND, member, value));
                case 1 -> cliVersion((String) SchemaUtils.validateSameMember($SCHEMA_CLI_VERSION, member, value));
                case 2 -> counters((Map) SchemaUtils.validateSameMember($SCHEMA_COUNTERS, member, value));
                case 3 -> properties((Map) SchemaUtils.validateSameMember($SCHEMA_PROPERTIES, member, value));
                case 4 -> timings((Map) SchemaUtils.validateSameMember($SCHEMA_TIMINGS, member, value));
                case 5 -> exitCode((Integer) SchemaUtils.validateSameMember($SCHEMA_EXIT_CODE, member, value));
                case 6 -> params((String) SchemaUtils.validateSameMember($SCHEMA_PARAMS, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ShapeBuilder<TelemetryData> errorCorrection() {
            // Fills each missing required string with an empty string so build() can pass. For
            // example, input carrying only exitCode 2 builds with command "", cliVersion "", three
            // empty maps and null params.
            if (tracker.allSet()) {
                return this;
            }
            if (!tracker.checkMember($SCHEMA_COMMAND)) {
                command("");
            }
            if (!tracker.checkMember($SCHEMA_CLI_VERSION)) {
                cliVersion("");
            }
            return this;
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            // readStruct hands each decoded member to the inner consumer below, which writes it
            // into this builder.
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
                // Maps are decoded by member-specific SharedSerde helpers. Strings and the integer
                // are read directly from the deserializer.
                switch (member.memberIndex()) {
                    case 0 -> builder.command(de.readString(member));
                    case 1 -> builder.cliVersion(de.readString(member));
                    case 2 -> builder.counters(SharedSerde.deserializeCounters(member, de));
                    case 3 -> builder.properties(SharedSerde.deserializeProperties(member, de));
                    case 4 -> builder.timings(SharedSerde.deserializeTimings(member, de));
                    case 5 -> builder.exitCode(de.readInteger(member));
                    case 6 -> builder.params(de.readString(member));
                    // Member indexes outside 0 to 6 are rejected with an exception rather than
                    // ignored.
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
