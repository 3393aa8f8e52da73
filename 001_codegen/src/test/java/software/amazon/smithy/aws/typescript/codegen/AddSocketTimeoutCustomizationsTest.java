package software.amazon.smithy.aws.typescript.codegen;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import software.amazon.smithy.aws.traits.ServiceTrait;
import software.amazon.smithy.model.Model;
import software.amazon.smithy.model.node.Node;
import software.amazon.smithy.model.node.ObjectNode;
import software.amazon.smithy.model.shapes.ServiceShape;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.typescript.codegen.LanguageTarget;
import software.amazon.smithy.typescript.codegen.TypeScriptSettings;
import software.amazon.smithy.typescript.codegen.TypeScriptWriter;

public class AddSocketTimeoutCustomizationsTest {

    /**
     * Builds a minimal service shape for the given SDK ID with an example namespace and endpoint prefix.
     */
    private static ServiceShape serviceWithSdkId(String sdkId) {
        return ServiceShape.builder()
            .id(ShapeId.from("smithy.example#Service"))
            .version("2026-01-01")
            .addTrait(ServiceTrait.builder()
                .sdkId(sdkId)
                .arnNamespace("example")
                .cloudFormationName("Example")
                .cloudTrailEventSource("example.amazonaws.com")
                .endpointPrefix("example")
                .build())
            .build();
    }

    /**
     * Assembles a model containing the given service, discovering models from the test class loader.
     */
    private static Model modelWith(ServiceShape service) {
        // Discovering models from the class loader lets the assembler see the AWS trait
        // definitions, so the service trait on the shape validates. unwrap() throws if assembly
        // reports errors.
        return Model.assembler()
            .discoverModels(AddSocketTimeoutCustomizationsTest.class.getClassLoader())
            .addShape(service)
            .assemble()
            .unwrap();
    }

    /**
     * Builds TypeScriptSettings for the given model and service, pointing at the service under test.
     */
    private static TypeScriptSettings settingsFor(Model model, ServiceShape service) {
        // The "service" member must equal the shape's id so the settings resolve the service under
        // test; the package name and version only need to be present.
        ObjectNode settings = Node.objectNodeBuilder()
            .withMember("service", Node.from(service.getId().toString()))
            .withMember("package", Node.from("example"))
            .withMember("packageVersion", Node.from("1.0.0"))
            .build();
        return TypeScriptSettings.from(model, settings);
    }

    /**
     * Runs the customization for the given service and returns the writers it emits.
     */
    private static Map<String, Consumer<TypeScriptWriter>> writers(
            LanguageTarget target,
            ServiceShape service
    ) {
        Model model = modelWith(service);
        // The third argument is passed as null, so these tests rely on the customization not
        // reading it for the targets exercised here.
        return new AddSocketTimeoutCustomizations()
            .getRuntimeConfigWriters(settingsFor(model, service), model, null, target);
    }

    /**
     * When the service is fully exempt from the guidance, the full-exemption sentinel is returned.
     */
    @Test
    public void fullyExemptServiceReturnsSentinel() {
        // -1 is not a timeout. It marks full exemption and means nothing is emitted.
        assertThat(
            AddSocketTimeoutCustomizations.resolveTimeoutMs(serviceWithSdkId("S3")),
            equalTo(-1)
        );
    }

    /**
     * When the service has a partial 15-minute override (without full exemption), the partial-tier timeout is returned.
     */
    @Test
    public void partialTierServiceReturns15Minutes() {
        // 900_000 ms is the 15-minute partial tier.
        assertThat(
            AddSocketTimeoutCustomizations.resolveTimeoutMs(serviceWithSdkId("SQS")),
            equalTo(900_000)
        );
    }

    /**
     * When the service is not listed in either exemption set, the general default timeout is returned.
     */
    @Test
    public void unlistedServiceReturnsGeneralDefault() {
        // 300_000 ms is 5 minutes, the general default.
        assertThat(
            AddSocketTimeoutCustomizations.resolveTimeoutMs(serviceWithSdkId("CloudTrail")),
            equalTo(300_000)
        );
    }

    /**
     * When the service shape has no sdkId trait at all, it falls back to the general default timeout.
     */
    @Test
    public void serviceWithoutSdkIdFallsBackToGeneralDefault() {
        // With no service trait there is no sdkId to look up, so neither exemption set can match.
        ServiceShape noTrait = ServiceShape.builder()
            .id(ShapeId.from("smithy.example#NoTrait"))
            .version("2026-01-01")
            .build();
        assertThat(
            AddSocketTimeoutCustomizations.resolveTimeoutMs(noTrait),
            equalTo(300_000)
        );
    }

    /**
     * The customization emits for the NODE target on a service that is not fully exempt.
     */
    @Test
    public void emitsForNodeOnNonExemptService() {
        assertThat(
            emits(LanguageTarget.NODE, serviceWithSdkId("SQS")),
            equalTo(true)
        );
    }

    /**
     * The customization emits nothing for fully exempt services or for any non-NODE language target.
     */
    @Test
    public void doesNotEmitForExemptServiceOrNonNodeTargets() {
        // Fully exempt services (resolved timeout == -1) are skipped entirely.
        assertThat(emits(LanguageTarget.NODE, serviceWithSdkId("S3")), equalTo(false));
        // Non-NODE targets emit nothing.
        assertThat(emits(LanguageTarget.BROWSER, serviceWithSdkId("SQS")), equalTo(false));
        // Every target other than NODE must yield an empty map, SHARED included.
        assertThat(emits(LanguageTarget.REACT_NATIVE, serviceWithSdkId("SQS")), equalTo(false));
        assertThat(emits(LanguageTarget.SHARED, serviceWithSdkId("SQS")), equalTo(false));
    }

    /**
     * When emitting, the customization registers only the single defaultSocketTimeout writer.
     */
    @Test
    public void writesOnlyDefaultSocketTimeout() {
        assertThat(
            writers(LanguageTarget.NODE, serviceWithSdkId("SQS")).keySet(),
            equalTo(Set.of("defaultSocketTimeout"))
        );
    }

    /**
     * The NODE writer imports the helper from @aws-sdk/core/client and calls it with the request handler
     * and the resolved timeout.
     */
    @Test
    public void nodeWriterPassesInputToGatedHelper() {
        // 900_000 ms is 15 minutes. The expected output keeps the underscore separators, so the
        // writer's number must pass through withNumericSeparators.
        String output = render(AddSocketTimeoutCustomizations.defaultSocketTimeoutWriter(900_000));
        assertThat(
            output,
            containsString("getDefaultSocketTimeout } from \"@aws-sdk/core/client\"")
        );
        assertThat(
            output,
            containsString("getDefaultSocketTimeout(config?.requestHandler, 900_000)")
        );
    }

    /**
     * Formats timeouts with underscore numeric separators for readability.
     */
    @Test
    public void formatsTimeoutWithNumericSeparators() {
        // Separators go every three digits from the right: 1800000 becomes "1_800_000". A value
        // with three or fewer digits, such as 500, gets none.
        assertThat(AddSocketTimeoutCustomizations.withNumericSeparators(300_000), equalTo("300_000"));
        assertThat(AddSocketTimeoutCustomizations.withNumericSeparators(1_800_000), equalTo("1_800_000"));
        assertThat(AddSocketTimeoutCustomizations.withNumericSeparators(500), equalTo("500"));
    }

    /**
     * Runs the customization for the given service and returns whether it emitted any runtime config writers.
     */
    private static boolean emits(LanguageTarget target, ServiceShape service) {
        // Emitting is defined as returning at least one writer. An empty map means the service or
        // target was skipped.
        return !writers(target, service).isEmpty();
    }

    /**
     * Invokes a customization writer into a fresh TypeScriptWriter and returns the rendered output.
     */
    private static String render(Consumer<TypeScriptWriter> consumer) {
        // A fresh writer per call keeps the output limited to this consumer's lines, with its
        // imports included in toString().
        TypeScriptWriter writer = new TypeScriptWriter("runtimeConfig");
        consumer.accept(writer);
        return writer.toString();
    }
}
