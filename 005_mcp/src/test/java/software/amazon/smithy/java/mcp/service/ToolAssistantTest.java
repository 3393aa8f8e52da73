/*
 * Tests a ToolAssistant service assembled from InstallTool and SearchTools handlers. Each
 * operation is tried in both its synchronous and its asynchronous form. The tests dispatch by
 * operation name on inputs read from Documents, build every framework error through the type
 * registry, and check that each prompt's template refers to an argument member and an install
 * operation that exist. The installed list records the handler calls and is shared within a test.
 */
package software.amazon.smithy.java.mcp.service;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.instanceOf;
import static org.hamcrest.Matchers.notNullValue;
import static org.hamcrest.Matchers.nullValue;
import static org.hamcrest.Matchers.sameInstance;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import software.amazon.smithy.ai.PromptsTrait;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.serde.SerializationException;
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.java.framework.model.AccessDeniedException;
import software.amazon.smithy.java.framework.model.InternalFailureException;
import software.amazon.smithy.java.framework.model.MalformedRequestException;
import software.amazon.smithy.java.framework.model.NotAuthorizedException;
import software.amazon.smithy.java.framework.model.ThrottlingException;
import software.amazon.smithy.java.framework.model.UnknownOperationException;
import software.amazon.smithy.java.framework.model.ValidationException;
import software.amazon.smithy.java.mcp.model.InstallToolInput;
import software.amazon.smithy.java.mcp.model.InstallToolOutput;
import software.amazon.smithy.java.mcp.model.ListPromptsResult;
import software.amazon.smithy.java.mcp.model.PromptInfo;
import software.amazon.smithy.java.mcp.model.SearchToolsInput;
import software.amazon.smithy.java.mcp.model.SearchToolsOutput;
import software.amazon.smithy.java.server.Operation;
import software.amazon.smithy.java.server.Service;
import software.amazon.smithy.model.node.ObjectNode;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.model.traits.DocumentationTrait;

class ToolAssistantTest {
    /**
     * Every InstallTool handler appends to this list. JUnit's default lifecycle creates a new test
     * instance per test method, so each test starts with it empty.
     */
    private final List<String> installed = new ArrayList<>();

    private static Document struct(String name, String value) {
        return Document.of(Map.of(name, Document.of(value)));
    }

    /**
     * Looks the operation up by name and checks its name and owning service. It then reads the
     * input through that operation's input builder and runs the handler with a null context,
     * joining the future when the handler is asynchronous.
     */
    private static <I extends SerializableStruct, O extends SerializableStruct> O call(Service s, String name, Document in) {
        Operation<I, O> op = s.getOperation(name);
        assertThat(op.name(), equalTo(name));
        assertThat(op.getOwningService(), sameInstance(s));
        I input = in.asShape(op.getApiOperation().inputBuilder());
        // join() blocks until the future completes, so sync and async handlers can be asserted the
        // same way.
        return op.isAsync() ? op.asyncFunction().apply(input, null).join() : op.function().apply(input, null);
    }

    /**
     * Echoes the query with "-tool" appended; the query "x" yields ["x-tool"].
     */
    private static SearchToolsOutput found(SearchToolsInput in) {
        return SearchToolsOutput.builder().tools(List.of(in.getQuery() + "-tool")).build();
    }

    /**
     * Pairs a sync install handler with an async search handler. The first test builds the
     * opposite pairing, so both handler forms are covered for each operation.
     */
    private ToolAssistant syncInstallAsyncSearch() {
        return ToolAssistant.builder()
            .addInstallToolOperation((InstallToolOperation) (in, ctx) -> {
                installed.add(in.getToolName());
                return InstallToolOutput.builder().build();
            })
            .addSearchToolsOperation((SearchToolsOperationAsync) (in, ctx) -> CompletableFuture.completedFuture(found(in)))
            .build();
    }

    @Test
    void hostRunsEachOperationByNameOnInputReadFromADocument() {
        ToolAssistant async = ToolAssistant.builder()
            .addInstallToolOperation((InstallToolOperationAsync) (in, ctx) -> {
                installed.add("async " + in.getToolName());
                return CompletableFuture.completedFuture(InstallToolOutput.builder().build());
            })
            .addSearchToolsOperation((SearchToolsOperation) (in, ctx) -> found(in))
            .build();
        // Both services must behave identically under the same assertions.
        for (Service s : List.of(syncInstallAsyncSearch(), async)) {
            // The operation list is expected in the order InstallTool, SearchTools.
            assertThat(s.getAllOperations().stream().map(Operation::name).toList(), contains("InstallTool", "SearchTools"));
            InstallToolOutput out = call(s, "InstallTool", struct("toolName", "git"));
            assertThat(out, equalTo(InstallToolOutput.builder().build()));
            SearchToolsOutput tools = call(s, "SearchTools", struct("query", "x"));
            assertThat(Document.of(tools), equalTo(Document.of(Map.of("tools", Document.of(List.of(Document.of("x-tool")))))));
            // An empty document lacks the required query, so input conversion throws before the
            // handler runs.
            var missing = assertThrows(SerializationException.class, () -> call(s, "SearchTools", Document.of(Map.of())));
            assertThat(missing.getMessage(), containsString("query"));
            // Lookup is by exact name, so "installTool" in lower camel case is unknown and the
            // error message repeats it.
            var e = assertThrows(UnknownOperationException.class, () -> s.getOperation("installTool"));
            assertThat(e.getMessage(), containsString("installTool"));
        }
        // The sync-install service runs first in the loop and records "git"; the async one then
        // records "async git".
        assertThat(installed, contains("git", "async git"));
    }

    @Test
    void typeRegistryBuildsEachFrameworkError() {
        var registry = syncInstallAsyncSearch().typeRegistry();
        Map<ShapeId, Class<?>> errors = Map.of(AccessDeniedException.$ID, AccessDeniedException.class,
            InternalFailureException.$ID, InternalFailureException.class,
            MalformedRequestException.$ID, MalformedRequestException.class,
            NotAuthorizedException.$ID, NotAuthorizedException.class,
            ThrottlingException.$ID, ThrottlingException.class,
            UnknownOperationException.$ID, UnknownOperationException.class,
            ValidationException.$ID, ValidationException.class);
        // For each framework error id, the registry's builder must produce an instance of the
        // matching class.
        errors.forEach((id, type) -> assertThat(registry.createBuilder(id).build(), instanceOf(type)));
    }

    @Test
    void promptsResolveTheirArgumentsAndListAsPromptInfo() {
        Service s = syncInstallAsyncSearch();
        assertThat(s.schema().getTrait(DocumentationTrait.class).getValue(), startsWith("This service provides"));
        Map<String, ObjectNode> prompts = ToolAssistant.$SCHEMA.getTrait(PromptsTrait.class).getPrompts();
        List<PromptInfo> infos = new ArrayList<>();
        List<String> placeholders = new ArrayList<>();
        prompts.forEach((name, def) -> {
            // Each template must contain a {{word}} placeholder, and the first placeholder must be
            // a member of the shape named by the prompt's arguments string.
            Matcher m = Pattern.compile("\\{\\{(\\w+)}}").matcher(text(def, "template"));
            assertTrue(m.find());
            Schema args = s.schemaIndex().getSchema(ShapeId.from(text(def, "arguments")));
            assertThat(args.member(m.group(1)), notNullValue());
            placeholders.add(m.group(1));
            // The template must also mention a word starting with Install that names an operation
            // the service can look up.
            Matcher install = Pattern.compile("\\bInstall\\w+").matcher(text(def, "template"));
            assertTrue(install.find());
            assertThat(s.getOperation(install.group()), notNullValue());
            infos.add(PromptInfo.builder().name(name).description(text(def, "description")).build());
        });
        // The ordered matcher requires the prompts to be visited with query's prompt first and
        // toolName's prompt second.
        assertThat(placeholders, contains("query", "toolName"));
        assertThat(s.schemaIndex().getSchema(InstallToolInput.$ID), sameInstance(InstallToolInput.$SCHEMA));
        // Looking up an unknown shape id returns null rather than throwing.
        assertThat(s.schemaIndex().getSchema(ShapeId.from("smithy.mcp#Unknown")), nullValue());
        ListPromptsResult result = ListPromptsResult.builder().prompts(infos).build();
        // Prompt names come out in the order tool_assistant, install_tool, which matches the
        // placeholder order above.
        assertThat(result.getPrompts().stream().map(PromptInfo::getName).toList(), contains("tool_assistant", "install_tool"));
        assertThat(Document.of(result).asShape(ListPromptsResult.builder()), equalTo(result));
    }

    /**
     * Reads a string member of a prompt definition. get() throws if the member is absent, and
     * expectStringNode throws if the member is not a string.
     */
    private static String text(ObjectNode def, String member) {
        return def.getMember(member).get().expectStringNode().getValue();
    }
}
