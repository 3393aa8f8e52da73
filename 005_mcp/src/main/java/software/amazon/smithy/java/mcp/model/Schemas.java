/*
 * Builds the static Smithy schemas for the JSON-RPC request and response messages, the prompt
 * metadata, the prompts and resources capability flags, and the tool-assistant inputs and outputs.
 * Each model class takes its $SCHEMA from one of these constants and looks up its member schemas
 * by name. SharedSerde reads and writes list elements through the listMember of PROMPT_INFO_LIST
 * and TOOL_NAMES. Some constants embed others, so a constant must be declared after the constants
 * it refers to.
 */
package software.amazon.smithy.java.mcp.model;

import software.amazon.smithy.java.core.schema.PreludeSchemas;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.model.traits.RequiredTrait;

/**
 * Member order in each putMember chain sets the member indices that the model classes switch on;
 * reordering members changes those indices.
 */
final class Schemas {

    /**
     * jsonrpc and method are required, so a request builder fails validation without them. id and
     * params are untyped documents, so any JSON value, such as the number 7 or a nested map,
     * round-trips as given.
     */
    static final Schema JSON_RPC_REQUEST = Schema.structureBuilder(ShapeId.from("smithy.mcp#JsonRpcRequest"))
            .putMember("jsonrpc", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("method", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("id", PreludeSchemas.DOCUMENT)
            .putMember("params", PreludeSchemas.DOCUMENT)
            .build();

    /**
     * Declared ahead of JSON_RPC_RESPONSE, which embeds it as the error member. Static fields
     * initialize in source order, and a simple-name forward reference to it would not compile.
     * Both code and message are required, so a nested error without a code fails when a document
     * is read into a response.
     */
    static final Schema JSON_RPC_ERROR_RESPONSE = Schema
            .structureBuilder(ShapeId.from("smithy.mcp#JsonRpcErrorResponse"))
            .putMember("code", PreludeSchemas.INTEGER, new RequiredTrait())
            .putMember("message", PreludeSchemas.STRING, new RequiredTrait())
            .build();

    /**
     * Only jsonrpc is required. The schema does not force result and error to be mutually
     * exclusive, and it does not require id.
     */
    static final Schema JSON_RPC_RESPONSE = Schema.structureBuilder(ShapeId.from("smithy.mcp#JsonRpcResponse"))
            .putMember("jsonrpc", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("result", PreludeSchemas.DOCUMENT)
            .putMember("error", JSON_RPC_ERROR_RESPONSE)
            .putMember("id", PreludeSchemas.DOCUMENT)
            .build();

    static final Schema PROMPT_INFO = Schema.structureBuilder(ShapeId.from("smithy.mcp#PromptInfo"))
            .putMember("name", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("description", PreludeSchemas.STRING)
            .build();

    /**
     * The list element member is named "member". SharedSerde writes and reads each PromptInfo
     * element through PROMPT_INFO_LIST.listMember().
     */
    static final Schema PROMPT_INFO_LIST = Schema.listBuilder(ShapeId.from("smithy.mcp#PromptInfoList"))
            .putMember("member", PROMPT_INFO)
            .build();

    static final Schema LIST_PROMPTS_RESULT = Schema.structureBuilder(ShapeId.from("smithy.mcp#ListPromptsResult"))
            .putMember("prompts", PROMPT_INFO_LIST)
            .build();

    /**
     * description and template are required, and arguments and preferWhen are optional. arguments
     * is a plain string; in the tests it holds a shape id that is resolved through the service's
     * schema index.
     */
    static final Schema PROMPT_TEMPLATE_DEFINITION = Schema
            .structureBuilder(ShapeId.from("smithy.mcp#PromptTemplateDefinition"))
            .putMember("description", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("template", PreludeSchemas.STRING, new RequiredTrait())
            .putMember("arguments", PreludeSchemas.STRING)
            .putMember("preferWhen", PreludeSchemas.STRING)
            .build();

    static final Schema PROMPTS = Schema.structureBuilder(ShapeId.from("smithy.mcp#Prompts"))
            .putMember("listChanged", PreludeSchemas.BOOLEAN)
            .build();

    static final Schema RESOURCES = Schema.structureBuilder(ShapeId.from("smithy.mcp#Resources"))
            .putMember("subscribe", PreludeSchemas.BOOLEAN)
            .build();

    static final Schema TOOL_ASSISTANT_QUERY = Schema
            .structureBuilder(ShapeId.from("smithy.mcp.toolassistant#ToolAssistantQuery"))
            .putMember("query", PreludeSchemas.STRING, new RequiredTrait())
            .build();

    static final Schema INSTALL_TOOL_INPUT = Schema
            .structureBuilder(ShapeId.from("smithy.mcp.toolassistant#InstallToolInput"))
            .putMember("toolName", PreludeSchemas.STRING, new RequiredTrait())
            .build();

    /**
     * No members, so an InstallToolOutput carries no data.
     */
    static final Schema INSTALL_TOOL_OUTPUT = Schema
            .structureBuilder(ShapeId.from("smithy.mcp.toolassistant#InstallToolOutput"))
            .build();

    static final Schema SEARCH_TOOLS_INPUT = Schema
            .structureBuilder(ShapeId.from("smithy.mcp.toolassistant#SearchToolsInput"))
            .putMember("query", PreludeSchemas.STRING, new RequiredTrait())
            .build();

    /**
     * A list of plain strings that becomes the optional tools member of SEARCH_TOOLS_OUTPUT.
     */
    static final Schema TOOL_NAMES = Schema.listBuilder(ShapeId.from("smithy.mcp.toolassistant#ToolNames"))
            .putMember("member", PreludeSchemas.STRING)
            .build();

    static final Schema SEARCH_TOOLS_OUTPUT = Schema
            .structureBuilder(ShapeId.from("smithy.mcp.toolassistant#SearchToolsOutput"))
            .putMember("tools", TOOL_NAMES)
            .build();

    private Schemas() {
    }
}
