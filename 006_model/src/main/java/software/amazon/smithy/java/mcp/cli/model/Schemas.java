/*
 * Defines the schemas of the CLI configuration model: lists, maps, unions and structures, each
 * named by a smithy.mcp.cli or smithy.framework shape ID. Constants are static finals that
 * reference earlier ones, so their textual order matters: Java runs these initializers top to
 * bottom, and a reference to a later constant would see null. Some schemas reuse ones from other
 * packages, such as BundleMetadata.$SCHEMA and ExecSpec.$SCHEMA. The model classes read their
 * $SCHEMA from here, and their builder switches rely on the member order set by these putMember
 * calls.
 */
package software.amazon.smithy.java.mcp.cli.model;

import software.amazon.smithy.java.core.schema.PreludeSchemas;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.framework.model.ValidationExceptionField;
import software.amazon.smithy.mcp.bundle.api.model.BundleMetadata;
import software.amazon.smithy.mcp.bundle.api.model.ExecSpec;
import software.amazon.smithy.model.node.Node;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.model.traits.DefaultTrait;
import software.amazon.smithy.model.traits.RequiredTrait;

final class Schemas {
    /**
     * ARG_LIST and ARGS_LIST have the same string element schema but remain distinct shapes
     * because their IDs differ.
     */
    static final Schema ARG_LIST = Schema.listBuilder(ShapeId.from("smithy.mcp.cli#ArgList"))
            .putMember("member", PreludeSchemas.STRING)
            .build();

    static final Schema ARGS_LIST = Schema.listBuilder(ShapeId.from("smithy.mcp.cli#ArgsList"))
            .putMember("member", PreludeSchemas.STRING)
            .build();

    static final Schema TOOL_NAMES = Schema.listBuilder(ShapeId.from("smithy.mcp.cli#ToolNames"))
            .putMember("member", PreludeSchemas.STRING)
            .build();

    /**
     * Counters and timings both map strings to longs; telemetry uses them as separate members.
     */
    static final Schema COUNTERS = Schema.mapBuilder(ShapeId.from("smithy.mcp.cli#Counters"))
            .putMember("key", PreludeSchemas.STRING)
            .putMember("value", PreludeSchemas.LONG)
            .build();

    static final Schema TIMINGS = Schema.mapBuilder(ShapeId.from("smithy.mcp.cli#Timings"))
            .putMember("key", PreludeSchemas.STRING)
            .putMember("value", PreludeSchemas.LONG)
            .build();

    static final Schema PROPERTIES = Schema.mapBuilder(ShapeId.from("smithy.mcp.cli#Properties"))
            .putMember("key", PreludeSchemas.STRING)
            .putMember("value", PreludeSchemas.STRING)
            .build();

    static final Schema ENV_VARS = Schema.mapBuilder(ShapeId.from("smithy.mcp.cli#EnvVars"))
            .putMember("key", PreludeSchemas.STRING)
            .putMember("value", PreludeSchemas.STRING)
            .build();

    /**
     * Values are untyped documents, so server configs are carried through without a fixed
     * structure.
     */
    static final Schema MCP_SERVER_CONFIGS = Schema.mapBuilder(ShapeId.from("smithy.mcp.cli#McpServerConfigs"))
            .putMember("key", PreludeSchemas.STRING)
            .putMember("value", PreludeSchemas.DOCUMENT)
            .build();

    static final Schema EXEC_SPECS = Schema.listBuilder(ShapeId.from("smithy.mcp.cli#ExecSpecs"))
            .putMember("member", ExecSpec.$SCHEMA)
            .build();

    static final Schema VALIDATION_EXCEPTION_FIELD_LIST = Schema
            .listBuilder(ShapeId.from("smithy.framework#ValidationExceptionFieldList"))
            .putMember("member", ValidationExceptionField.$SCHEMA)
            .build();

    /**
     * A union whose only known member is a file path string; other names read as unknown variants,
     * as the tests show with "s3".
     */
    static final Schema LOCATION = Schema.unionBuilder(ShapeId.from("smithy.mcp.cli#Location"))
            .putMember("fileLocation", PreludeSchemas.STRING)
            .build();

    static final Schema LOCATIONS = Schema.listBuilder(ShapeId.from("smithy.mcp.cli#Locations"))
            .putMember("member", LOCATION)
            .build();

    /**
     * Declared after LOCATIONS, which it references, and before REGISTRY_CONFIG, which references
     * it.
     */
    static final Schema JAVA_REGISTRY = Schema.structureBuilder(ShapeId.from("smithy.mcp.cli#JavaRegistry"))
            .putMember("name", PreludeSchemas.STRING)
            .putMember("jars", LOCATIONS)
            .build();

    /**
     * Member order here fixes javaRegistry at index 0 for RegistryConfig's builder switches.
     */
    static final Schema REGISTRY_CONFIG = Schema.unionBuilder(ShapeId.from("smithy.mcp.cli#RegistryConfig"))
            .putMember("javaRegistry", JAVA_REGISTRY)
            .build();

    static final Schema REGISTRIES = Schema.mapBuilder(ShapeId.from("smithy.mcp.cli#Registries"))
            .putMember("key", PreludeSchemas.STRING)
            .putMember("value", REGISTRY_CONFIG)
            .build();

    /**
     * The RequiredTrait on bundleLocation makes input without it fail to build, and the
     * DefaultTrait gives local the value false when it is absent. Unlike the Smithy-modeled
     * variant, this one also carries a free-form config document.
     */
    static final Schema GENERIC_TOOL_BUNDLE_CONFIG = Schema
            .structureBuilder(ShapeId.from("smithy.mcp.cli#GenericToolBundleConfig"))
            .putMember("bundleLocation", LOCATION, new RequiredTrait())
            .putMember("name", PreludeSchemas.STRING)
            .putMember("allowListedTools", TOOL_NAMES)
            .putMember("blockListedTools", TOOL_NAMES)
            .putMember("local", PreludeSchemas.BOOLEAN, new DefaultTrait(Node.from(false)))
            .putMember("metadata", BundleMetadata.$SCHEMA)
            .putMember("config", PreludeSchemas.DOCUMENT)
            .build();

    /**
     * Same members as the generic variant except that there is no config document.
     */
    static final Schema SMITHY_MODELED_BUNDLE_CONFIG = Schema
            .structureBuilder(ShapeId.from("smithy.mcp.cli#SmithyModeledBundleConfig"))
            .putMember("bundleLocation", LOCATION, new RequiredTrait())
            .putMember("name", PreludeSchemas.STRING)
            .putMember("allowListedTools", TOOL_NAMES)
            .putMember("blockListedTools", TOOL_NAMES)
            .putMember("local", PreludeSchemas.BOOLEAN, new DefaultTrait(Node.from(false)))
            .putMember("metadata", BundleMetadata.$SCHEMA)
            .build();

    /**
     * smithyModeled is listed first and genericConfig second, which McpBundleConfig's index
     * switches depend on.
     */
    static final Schema MCP_BUNDLE_CONFIG = Schema.unionBuilder(ShapeId.from("smithy.mcp.cli#McpBundleConfig"))
            .putMember("smithyModeled", SMITHY_MODELED_BUNDLE_CONFIG)
            .putMember("genericConfig", GENERIC_TOOL_BUNDLE_CONFIG)
            .build();

    static final Schema MCP_BUNDLE_CONFIGS = Schema.mapBuilder(ShapeId.from("smithy.mcp.cli#McpBundleConfigs"))
            .putMember("key", PreludeSchemas.STRING)
            .putMember("value", MCP_BUNDLE_CONFIG)
            .build();

    /**
     * A structure with no members; ClientConfig therefore serializes nothing and throws for any
     * member it is handed.
     */
    static final Schema CLIENT_CONFIG = Schema.structureBuilder(ShapeId.from("smithy.mcp.cli#ClientConfig"))
            .build();

    static final Schema CLIENT_CONFIGS = Schema.listBuilder(ShapeId.from("smithy.mcp.cli#ClientConfigs"))
            .putMember("member", CLIENT_CONFIG)
            .build();

    /**
     * command and cliVersion are required, so a builder missing either one fails when built; every
     * other member is optional.
     */
    static final Schema TELEMETRY_DATA = Schema.structureBuilder(ShapeId.from("smithy.mcp.cli#TelemetryData"))
            .putMember("command", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("cliVersion", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("counters", COUNTERS)
            .putMember("properties", PROPERTIES)
            .putMember("timings", TIMINGS)
            .putMember("exitCode", PreludeSchemas.INTEGER)
            .putMember("params", PreludeSchemas.STRING)
            .build();

    /**
     * Holds constants only and is never instantiated.
     */
    private Schemas() {}
}
