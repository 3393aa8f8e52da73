/*
 * Maps each listed schema's ShapeId to that schema in an unmodifiable map built once when the
 * class initializes. getSchema looks ids up there.
 */
package software.amazon.smithy.java.mcp.model;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaIndex;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class GeneratedSchemaIndex extends SchemaIndex {

    /**
     * toUnmodifiableMap throws IllegalStateException if two listed schemas share an id, which
     * would fail class initialization.
     */
    private static final Map<ShapeId, Schema> SCHEMAS = Stream.of(
        Schemas.JSON_RPC_REQUEST,
        Schemas.JSON_RPC_ERROR_RESPONSE,
        Schemas.JSON_RPC_RESPONSE,
        Schemas.PROMPT_INFO,
        Schemas.PROMPT_INFO_LIST,
        Schemas.LIST_PROMPTS_RESULT,
        Schemas.PROMPT_TEMPLATE_DEFINITION,
        Schemas.PROMPTS,
        Schemas.RESOURCES,
        Schemas.TOOL_ASSISTANT_QUERY,
        Schemas.INSTALL_TOOL_INPUT,
        Schemas.INSTALL_TOOL_OUTPUT,
        Schemas.SEARCH_TOOLS_INPUT,
        Schemas.TOOL_NAMES,
        Schemas.SEARCH_TOOLS_OUTPUT
    ).collect(Collectors.toUnmodifiableMap(Schema::id, Function.identity()));

    @Override
    public Schema getSchema(ShapeId id) {
        // Returns null for any id not listed above.
        return SCHEMAS.get(id);
    }
}
