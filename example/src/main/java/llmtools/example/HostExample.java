/*
 * main runs independent demonstrations in a fixed order and prints each result through print as a
 * "label: value" line. It first reports every version provider and every TypeScript integration
 * found by ServiceLoader, giving the integrations a one-service model per SDK id to produce
 * runtime-config code. It then calls two operations of a lambda-backed ToolAssistant through the
 * generic call helper. Next it turns the assistant's prompts trait into a prompt list and returns
 * that list in a JSON-RPC response to a parsed request. Finally it round-trips several structs
 * through Document and runs JMESPath queries over both a document and a struct.
 */
package llmtools.example;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CompletableFuture;

import software.amazon.smithy.ai.PromptsTrait;
import software.amazon.smithy.aws.traits.ServiceTrait;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.schema.Unit;
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.java.jmespath.JmesPathQueries;
import software.amazon.smithy.java.mcp.cli.model.GenericToolBundleConfig;
import software.amazon.smithy.java.mcp.cli.model.Location;
import software.amazon.smithy.java.mcp.cli.model.McpBundleConfig;
import software.amazon.smithy.java.mcp.cli.model.TelemetryData;
import software.amazon.smithy.java.mcp.model.InstallToolOutput;
import software.amazon.smithy.java.mcp.model.JsonRpcRequest;
import software.amazon.smithy.java.mcp.model.JsonRpcResponse;
import software.amazon.smithy.java.mcp.model.ListPromptsResult;
import software.amazon.smithy.java.mcp.model.PromptInfo;
import software.amazon.smithy.java.mcp.model.SearchToolsOutput;
import software.amazon.smithy.java.mcp.service.InstallToolOperation;
import software.amazon.smithy.java.mcp.service.SearchToolsOperationAsync;
import software.amazon.smithy.java.mcp.service.ToolAssistant;
import software.amazon.smithy.java.server.Operation;
import software.amazon.smithy.java.server.Service;
import software.amazon.smithy.java.versionspi.SmithyVersionProvider;
import software.amazon.smithy.jmespath.JmespathExpression;
import software.amazon.smithy.mcp.bundle.api.model.BundleMetadata;
import software.amazon.smithy.mcp.bundle.api.model.ExecSpec;
import software.amazon.smithy.mcp.bundle.api.model.GenericArtifact;
import software.amazon.smithy.mcp.bundle.api.model.GenericBundle;
import software.amazon.smithy.model.Model;
import software.amazon.smithy.model.node.Node;
import software.amazon.smithy.model.shapes.ServiceShape;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.typescript.codegen.LanguageTarget;
import software.amazon.smithy.typescript.codegen.TypeScriptSettings;
import software.amazon.smithy.typescript.codegen.TypeScriptWriter;
import software.amazon.smithy.typescript.codegen.integration.TypeScriptIntegration;

/**
 * Does the host's part for each job of the parts, on small literal input, and prints each result.
 */
public final class HostExample {
    private HostExample() {
    }

    public static void main(String[] args) {
        // Nothing is printed here if no provider is on the class path.
        for (SmithyVersionProvider provider : ServiceLoader.load(SmithyVersionProvider.class)) {
            print("version", provider.getModuleVersion());
        }

        for (TypeScriptIntegration integration : ServiceLoader.load(TypeScriptIntegration.class)) {
            // Each SDK id gets its own service shape and model, with ids example#SQS and
            // example#CloudTrail.
            for (String sdkId : List.of("SQS", "CloudTrail")) {
                ServiceShape service = ServiceShape.builder()
                    .id(ShapeId.from("example#" + sdkId))
                    .version("2026-01-01")
                    .addTrait(ServiceTrait.builder().sdkId(sdkId).build())
                    .build();
                // unwrap throws if model assembly reports errors, which stops main before any code
                // is generated.
                Model model = Model.assembler().addShape(service).assemble().unwrap();
                // The service setting must name the shape just added to the model, so it is taken
                // from service.getId().
                TypeScriptSettings settings = TypeScriptSettings.from(model, Node.objectNodeBuilder()
                    .withMember("service", service.getId().toString())
                    .withMember("package", "example")
                    .withMember("packageVersion", "1.0.0")
                    .build());
                // Each writer consumer gets a fresh TypeScriptWriter, so the output of one runtime
                // config never mixes into another. Printing the writer gives its generated text.
                integration.getRuntimeConfigWriters(settings, model, null, LanguageTarget.NODE).forEach((name, w) -> {
                    TypeScriptWriter writer = new TypeScriptWriter("runtimeConfig");
                    w.accept(writer);
                    print("codegen " + sdkId + " " + name, "\n" + writer);
                });
            }
        }

        // InstallTool is synchronous and returns an empty output. SearchTools is asynchronous and
        // answers with the query plus "-server", so a query of "weather" gives ["weather-server"].
        ToolAssistant assistant = ToolAssistant.builder()
            .addInstallToolOperation((InstallToolOperation) (input, context) -> InstallToolOutput.builder().build())
            .addSearchToolsOperation((SearchToolsOperationAsync) (input, context) -> CompletableFuture.completedFuture(
                SearchToolsOutput.builder().tools(List.of(input.getQuery() + "-server")).build()))
            .build();
        // The input is an untyped Document, and call converts it to the operation's input shape.
        print("SearchTools", call(assistant, "SearchTools", Document.of(Map.of("query", Document.of("weather")))));
        print("InstallTool", call(assistant, "InstallTool", Document.of(Map.of("toolName", Document.of("weather")))));
        List<PromptInfo> prompts = new ArrayList<>();
        // The prompts keep the order in which getPrompts iterates. get() throws if a prompt
        // definition has no description member, and expectStringNode throws if that member is not
        // a string.
        assistant.schema().getTrait(PromptsTrait.class).getPrompts().forEach((name, definition) -> prompts.add(
            PromptInfo.builder()
                .name(name)
                .description(definition.getMember("description").get().expectStringNode().getValue())
                .build()));
        ListPromptsResult promptList = ListPromptsResult.builder().prompts(prompts).build();
        print("prompts", promptList);

        // The request is built from a document with jsonrpc "2.0", method "prompts/list" and id 1,
        // rather than through the builder.
        JsonRpcRequest request = Document.of(Map.of(
            "jsonrpc", Document.of("2.0"),
            "method", Document.of("prompts/list"),
            "id", Document.of(1))).asShape(JsonRpcRequest.builder());
        print("JSON-RPC request", request);
        // The response copies the request's jsonrpc version and id so that the reply can be
        // matched to its request. The prompt list is carried as a Document result.
        JsonRpcResponse response = JsonRpcResponse.builder()
            .jsonrpc(request.getJsonrpc())
            .id(request.getId())
            .result(Document.of(promptList))
            .build();
        print("JSON-RPC response", Document.of(response));

        McpBundleConfig config = McpBundleConfig.builder()
            .genericConfig(GenericToolBundleConfig.builder()
                .bundleLocation(Location.builder().fileLocation("/opt/bundles/weather.json").build())
                .name("weather")
                .allowListedTools(List.of("forecast"))
                .build())
            .build();
        // Each roundTrip prints the document form and the value read back, and flags whether the
        // two values are equal.
        roundTrip("bundle config", config, McpBundleConfig.builder());
        TelemetryData telemetry = TelemetryData.builder()
            .command("install")
            .cliVersion("1.4.0")
            .counters(Map.of("tools", 2L))
            .timings(Map.of("totalMs", 120L))
            .build();
        roundTrip("telemetry", telemetry, TelemetryData.builder());
        GenericBundle bundle = GenericBundle.builder()
            .metadata(BundleMetadata.builder().name("weather").version("1.0.0").build())
            .artifact(GenericArtifact.builder().empty(Unit.getInstance()).build())
            .install(List.of(ExecSpec.builder().executable("npm").args(List.of("ci")).build()))
            .run(ExecSpec.builder().executable("node").args(List.of("server.js")).build())
            .build();
        roundTrip("bundle", bundle, GenericBundle.builder());

        // The filter keeps the prompts whose name contains "install" and then projects their
        // descriptions.
        print("JMESPath over a document", JmesPathQueries.query(
            JmespathExpression.parse("prompts[?contains(name, 'install')].description"), Document.of(promptList)));
        // By JMESPath rules this gives [["npm"], "node"] before the trailing [] flattens one
        // level, so the bundle built above yields ["npm", "node"].
        print("JMESPath over a struct", JmesPathQueries.query(
            JmespathExpression.parse("[install[*].executable, run.executable][]"), bundle));
    }

    private static <I extends SerializableStruct, O extends SerializableStruct> O call(
        Service service,
        String operationName,
        Document input
    ) {
        Operation<I, O> operation = service.getOperation(operationName);
        I typedInput = input.asShape(operation.getApiOperation().inputBuilder());
        return operation.isAsync()
            ? operation.asyncFunction().apply(typedInput, null).join()
            : operation.function().apply(typedInput, null);
    }

    /**
     * Converting a value to a Document and reading it back with the builder shows whether
     * serialization keeps every member. The equals check marks any difference.
     */
    private static <T extends SerializableStruct> void roundTrip(String label, T value, ShapeBuilder<T> builder) {
        Document document = Document.of(value);
        T back = document.asShape(builder);
        print(label + " as document", document);
        print(label + " read back", back + (back.equals(value) ? " (equal)" : " (DIFFERENT)"));
    }

    private static void print(String label, Object value) {
        System.out.println(label + ": " + value);
    }
}
