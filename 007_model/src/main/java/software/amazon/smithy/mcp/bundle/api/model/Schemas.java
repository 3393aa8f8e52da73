/*
 * Holds the runtime schemas for the bundle API shapes, each built once as a static constant. A
 * constant may refer only to constants declared above it, because static fields are initialised in
 * text order. For example, ARG_LIST comes before EXEC_SPEC, which comes before EXEC_SPECS and
 * GENERIC_BUNDLE. The order of the putMember calls fixes each member's index, and the model
 * classes switch on those indexes.
 */
package software.amazon.smithy.mcp.bundle.api.model;

import software.amazon.smithy.java.core.schema.PreludeSchemas;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.Unit;
import software.amazon.smithy.java.framework.model.ValidationExceptionField;
import software.amazon.smithy.model.node.Node;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.model.traits.DefaultTrait;
import software.amazon.smithy.model.traits.RequiredTrait;
import software.amazon.smithy.modelbundle.api.model.SmithyBundle;

final class Schemas {

    /**
     * List of the framework's validation field shape; SharedSerde uses its list member to read and
     * write such lists.
     */
    static final Schema VALIDATION_EXCEPTION_FIELD_LIST = Schema
            .listBuilder(ShapeId.from("smithy.framework#ValidationExceptionFieldList"))
            .putMember("member", ValidationExceptionField.$SCHEMA)
            .build();

    static final Schema SMITHY_MODEL = Schema.createString(ShapeId.from(
            "software.amazon.smithy.modelbundle.api#SmithyModel"));

    /**
     * Its single member, empty, targets Unit, which gives GenericArtifact.empty the index 0.
     */
    static final Schema GENERIC_ARTIFACT = Schema
            .unionBuilder(ShapeId.from("software.amazon.smithy.mcp.bundle.api#GenericArtifact"))
            .putMember("empty", Unit.SCHEMA)
            .build();

    static final Schema ARG_LIST = Schema.listBuilder(ShapeId.from("software.amazon.smithy.mcp.bundle.api#ArgList"))
            .putMember("member", PreludeSchemas.STRING)
            .build();

    static final Schema EXEC_SPEC = Schema
            .structureBuilder(ShapeId.from("software.amazon.smithy.mcp.bundle.api#ExecSpec"))
            .putMember("executable", PreludeSchemas.STRING)
            .putMember("args", ARG_LIST)
            .build();

    static final Schema EXEC_SPECS = Schema
            .listBuilder(ShapeId.from("software.amazon.smithy.mcp.bundle.api#ExecSpecs"))
            .putMember("member", EXEC_SPEC)
            .build();

    /**
     * Only name carries the required trait; id, description and version are optional.
     */
    static final Schema BUNDLE_METADATA = Schema
            .structureBuilder(ShapeId.from("software.amazon.smithy.mcp.bundle.api#BundleMetadata"))
            .putMember("id", PreludeSchemas.STRING)
            .putMember("name", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("description", PreludeSchemas.STRING)
            .putMember("version", PreludeSchemas.STRING)
            .build();

    /**
     * Member order here defines the GenericBundle indexes 0 to 4. executeDirectly defaults to
     * false, which matches the builder's initial value.
     */
    static final Schema GENERIC_BUNDLE = Schema
            .structureBuilder(ShapeId.from("software.amazon.smithy.mcp.bundle.api#GenericBundle"))
            .putMember("metadata", BUNDLE_METADATA)
            .putMember("artifact", GENERIC_ARTIFACT)
            .putMember("install", EXEC_SPECS)
            .putMember("run", EXEC_SPEC)
            .putMember("executeDirectly", PreludeSchemas.BOOLEAN, new DefaultTrait(Node.from(false)))
            .build();

    static final Schema SMITHY_MCP_BUNDLE = Schema
            .structureBuilder(ShapeId.from("software.amazon.smithy.mcp.bundle.api#SmithyMcpBundle"))
            .putMember("metadata", BUNDLE_METADATA)
            .putMember("bundle", SmithyBundle.$SCHEMA)
            .build();

    /**
     * Top-level union of the two bundle forms: a Smithy model bundle with metadata, or the generic
     * bundle above.
     */
    static final Schema
            BUNDLE = Schema.unionBuilder(ShapeId.from("software.amazon.smithy.mcp.bundle.api#Bundle"))
                    .putMember("smithyBundle", SMITHY_MCP_BUNDLE)
                    .putMember("genericBundle", GENERIC_BUNDLE)
                    .build();

    private Schemas() {
    }
}
