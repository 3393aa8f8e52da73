/*
 * Assembles a server-side service from two caller-supplied handlers, one for InstallTool and one
 * for SearchTools, and exposes them to the server framework through the Service interface. A
 * staged builder makes the caller supply handlers in a fixed order (InstallTool, then SearchTools,
 * then build), so build cannot be reached with a handler unset. Each stage stores a function
 * rather than an Operation, because an Operation needs the finished service instance; the
 * constructor applies those functions to itself. Afterwards the framework finds operations by name
 * through getOperation or iterates getAllOperations, and reads the static schema, error type
 * registry and schema index.
 */
package software.amazon.smithy.java.mcp.service;

import java.util.List;
import java.util.function.Function;

import software.amazon.smithy.ai.PromptsTrait;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaIndex;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.serde.TypeRegistry;
import software.amazon.smithy.java.framework.model.AccessDeniedException;
import software.amazon.smithy.java.framework.model.InternalFailureException;
import software.amazon.smithy.java.framework.model.MalformedRequestException;
import software.amazon.smithy.java.framework.model.NotAuthorizedException;
import software.amazon.smithy.java.framework.model.ThrottlingException;
import software.amazon.smithy.java.framework.model.UnknownOperationException;
import software.amazon.smithy.java.framework.model.ValidationException;
import software.amazon.smithy.java.mcp.model.GeneratedSchemaIndex;
import software.amazon.smithy.java.mcp.model.InstallTool;
import software.amazon.smithy.java.mcp.model.InstallToolInput;
import software.amazon.smithy.java.mcp.model.InstallToolOutput;
import software.amazon.smithy.java.mcp.model.SearchTools;
import software.amazon.smithy.java.mcp.model.SearchToolsInput;
import software.amazon.smithy.java.mcp.model.SearchToolsOutput;
import software.amazon.smithy.java.server.Operation;
import software.amazon.smithy.java.server.Service;
import software.amazon.smithy.model.node.Node;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.model.traits.DocumentationTrait;
import software.amazon.smithy.model.traits.Trait;
import software.amazon.smithy.utils.SmithyGenerated;

/**
 * This service provides methods to search MCP Tools and install MCP servers. Be aware that tools installed using
 * InstallTool are available as part of the ToolAssistant MCP server and the MCP serverId returned from search tool
 * needs to be ignored while tool calling.
 */
@SmithyGenerated
public final class ToolAssistant implements Service {
    /**
     * Service schema holding the documentation text plus a prompts trait with two named entries,
     * tool_assistant and install_tool; each entry pairs a template containing {{...}} placeholders
     * with the shape ID given under arguments.
     */
    static final Schema $SCHEMA = Schema.createService(ShapeId.from("smithy.mcp.toolassistant#ToolAssistant"),
        new Trait[] { new DocumentationTrait("This service provides methods to search MCP Tools and install MCP "
            + "servers. Be aware that tools installed using InstallTool are available as part of the ToolAssistant MCP "
            + "server and the MCP serverId returned from search tool needs to be ignored while tool calling."),
            new PromptsTrait.Provider().createTrait(ShapeId.from("smithy.ai#prompts"),
                Node.objectNodeBuilder()
                    .withMember("tool_assistant",
                        Node.objectNodeBuilder()
                            .withMember("description",
                                "Tool assistant prompt to guide the LLM to use ToolAssistant's Search and Install Tool")
                            .withMember("template",
                                "{{query}}. Use the SearchTools and InstallTool from ToolAssistant if the current "
                                    + "list of MCP tools is not enough to accomplish the task.")
                            .withMember("arguments", "smithy.mcp.toolassistant#ToolAssistantQuery")
                            .withMember("preferWhen",
                                "User wants to do a dynamically search and install tools to accomplish a task.")
                            .build())
                    .withMember("install_tool",
                        Node.objectNodeBuilder()
                            .withMember("description", "Install tool using ToolAssistant.")
                            .withMember("template", "Install tool {{toolName}} server using InstallTool.")
                            .withMember("arguments", "smithy.mcp.toolassistant#InstallToolInput")
                            .withMember("preferWhen", "User wants to install a tool.")
                            .build())
                    .build()) });
    /**
     * Read back from the schema, so it always equals the ID passed to createService above.
     */
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * Maps each of the seven framework error shape IDs to its class and builder, so an error known
     * only by shape ID can be built as the matching exception type; it is static because it holds
     * no per-instance state.
     */
    private static final TypeRegistry TYPE_REGISTRY = TypeRegistry.builder()
        .putType(AccessDeniedException.$ID, AccessDeniedException.class, AccessDeniedException::builder)
        .putType(InternalFailureException.$ID, InternalFailureException.class, InternalFailureException::builder)
        .putType(MalformedRequestException.$ID, MalformedRequestException.class, MalformedRequestException::builder)
        .putType(NotAuthorizedException.$ID, NotAuthorizedException.class, NotAuthorizedException::builder)
        .putType(ThrottlingException.$ID, ThrottlingException.class, ThrottlingException::builder)
        .putType(UnknownOperationException.$ID, UnknownOperationException.class, UnknownOperationException::builder)
        .putType(ValidationException.$ID, ValidationException.class, ValidationException::builder)
        .build();

    /**
     * Created once in the constructor and final, so every lookup returns the same Operation
     * instance for the life of the service.
     */
    private final Operation<InstallToolInput, InstallToolOutput> installTool;
    private final Operation<SearchToolsInput, SearchToolsOutput> searchTools;
    /**
     * Built with List.of, so it is immutable and ordered InstallTool then SearchTools.
     */
    private final List<Operation<? extends SerializableStruct, ? extends SerializableStruct>> allOperations;

    /**
     * Reached only through build(), after both stages have set their functions, so neither field
     * is null here; each function receives this, binding the Operation to the service that owns
     * it.
     */
    private ToolAssistant(Builder builder) {
        this.installTool = builder.installTool.apply(this);
        this.searchTools = builder.searchTools.apply(this);
        // List.of rejects null elements, so a function that returned null would make construction
        // throw here.
        this.allOperations = List.of(this.installTool, this.searchTools);
    }

    /**
     * Returns only the first stage; because each stage interface exposes just the next step,
     * callers must chain addInstallToolOperation, addSearchToolsOperation, then build.
     */
    public static InstallToolStage builder() {
        return new Builder();
    }

    public interface InstallToolStage {
        SearchToolsStage addInstallToolOperation(InstallToolOperation operation);

        SearchToolsStage addInstallToolOperation(InstallToolOperationAsync operation);
    }

    /**
     * Its overloads return BuildStage, so build becomes callable only after a SearchTools handler
     * is set.
     */
    public interface SearchToolsStage {
        BuildStage addSearchToolsOperation(SearchToolsOperation operation);

        BuildStage addSearchToolsOperation(SearchToolsOperationAsync operation);
    }

    public interface BuildStage {
        ToolAssistant build();
    }

    /**
     * One mutable object implements all three stages and returns itself, so the stage types only
     * limit which methods a caller sees; calling an add method again through a kept reference
     * replaces the earlier handler.
     */
    private static final class Builder implements InstallToolStage, SearchToolsStage, BuildStage {
        /**
         * Deferred factory: the Operation cannot be made yet because it needs the Service it
         * belongs to, which exists only once build runs the constructor.
         */
        private Function<Service, Operation<InstallToolInput, InstallToolOutput>> installTool;

        private Function<Service, Operation<SearchToolsInput, SearchToolsOutput>> searchTools;

        public SearchToolsStage addInstallToolOperation(InstallToolOperationAsync operation) {
            // The literal InstallTool must match the case label in getOperation, which dispatches
            // on the same string.
            this.installTool = s -> Operation.ofAsync("InstallTool", operation::installTool, InstallTool.instance(), s);
            return this;
        }

        public SearchToolsStage addInstallToolOperation(InstallToolOperation operation) {
            // Same wiring as the async overload, except Operation.of takes a handler that returns
            // the output itself instead of a future.
            this.installTool = s -> Operation.of("InstallTool", operation::installTool, InstallTool.instance(), s);
            return this;
        }

        public BuildStage addSearchToolsOperation(SearchToolsOperationAsync operation) {
            // The literal SearchTools is also the key getOperation switches on, so both must
            // change together.
            this.searchTools = s -> Operation.ofAsync("SearchTools", operation::searchTools, SearchTools.instance(), s);
            return this;
        }

        public BuildStage addSearchToolsOperation(SearchToolsOperation operation) {
            this.searchTools = s -> Operation.of("SearchTools", operation::searchTools, SearchTools.instance(), s);
            return this;
        }

        /**
         * Each call constructs a new ToolAssistant and re-applies the stored functions, so
         * repeated builds yield separate Operation instances bound to separate services.
         */
        public ToolAssistant build() {
            return new ToolAssistant(this);
        }
    }

    private static final SchemaIndex SCHEMA_INDEX = new GeneratedSchemaIndex();

    @Override
    @SuppressWarnings("unchecked")
    public <I extends SerializableStruct, O extends SerializableStruct> Operation<I, O> getOperation(String opName) {
        switch (opName) {
            case "InstallTool":
                return (Operation<I, O>) installTool;
            case "SearchTools":
                return (Operation<I, O>) searchTools;
            // Any other name, for example installTool in lower case, throws
            // UnknownOperationException carrying the name in its message; a null opName makes the
            // switch itself throw NullPointerException.
            default:
                throw UnknownOperationException.builder()
                    .message("Unknown operation name: " + opName)
                    .build();
        }
    }

    @Override
    public List<Operation<? extends SerializableStruct, ? extends SerializableStruct>> getAllOperations() {
        // Hands out the same immutable list every time, so callers cannot add or remove operations
        // through it.
        return this.allOperations;
    }

    @Override
    public Schema schema() {
        // Static, so documentation and prompts are identical for every instance whatever handlers
        // were supplied.
        return $SCHEMA;
    }

    @Override
    public TypeRegistry typeRegistry() {
        // Holds only the framework error types; operation inputs and outputs are not registered
        // here.
        return TYPE_REGISTRY;
    }

    @Override
    public SchemaIndex schemaIndex() {
        return SCHEMA_INDEX;
    }
}
