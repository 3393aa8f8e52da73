/*
 * Adds a Node-only runtime config entry that calls getDefaultSocketTimeout with a per-service
 * millisecond value. getRuntimeConfigWriters turns away targets other than Node, resolveTimeoutMs
 * picks the value from the service's sdkId, and defaultSocketTimeoutWriter emits the import and
 * the call text. The number is formatted through withNumericSeparators. A service whose sdkId is
 * in the exempt set gets no entry at all.
 */
package software.amazon.smithy.aws.typescript.codegen;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import software.amazon.smithy.aws.traits.ServiceTrait;
import software.amazon.smithy.codegen.core.SymbolProvider;
import software.amazon.smithy.model.Model;
import software.amazon.smithy.model.shapes.ServiceShape;
import software.amazon.smithy.typescript.codegen.LanguageTarget;
import software.amazon.smithy.typescript.codegen.TypeScriptSettings;
import software.amazon.smithy.typescript.codegen.TypeScriptWriter;
import software.amazon.smithy.typescript.codegen.integration.TypeScriptIntegration;

/**
 * Sets a default socket timeout in the Node.js runtime config of generated clients.
 */
public final class AddSocketTimeoutCustomizations implements TypeScriptIntegration {
    /**
     * Sentinel that resolveTimeoutMs returns in place of a timeout; getRuntimeConfigWriters checks
     * for it, so it never reaches the writer from that path.
     */
    private static final int FULLY_EXEMPT = -1;
    private static final int FIFTEEN_MINUTES_MS = 900_000;
    private static final int DEFAULT_TIMEOUT_MS = 300_000;
    private static final Set<String> FULLY_EXEMPT_SDK_IDS = Set.of("S3");
    private static final Set<String> FIFTEEN_MINUTE_SDK_IDS = Set.of("SQS");

    @Override
    public Map<String, Consumer<TypeScriptWriter>> getRuntimeConfigWriters(
            TypeScriptSettings settings,
            Model model,
            SymbolProvider symbolProvider,
            LanguageTarget target
    ) {
        if (target != LanguageTarget.NODE) {
            return Map.of();
        }
        // Example: sdkId "SQS" resolves to 900000, so the emitted call ends with 900_000.
        int timeoutMs = resolveTimeoutMs(settings.getService(model));
        if (timeoutMs == FULLY_EXEMPT) {
            return Map.of();
        }
        return Map.of("defaultSocketTimeout", defaultSocketTimeoutWriter(timeoutMs));
    }

    static int resolveTimeoutMs(ServiceShape service) {
        // A service without ServiceTrait gets the empty sdkId, which is in neither set, so it
        // falls through to 300000.
        String sdkId = service.getTrait(ServiceTrait.class).map(ServiceTrait::getSdkId).orElse("");
        if (FULLY_EXEMPT_SDK_IDS.contains(sdkId)) {
            return FULLY_EXEMPT;
        }
        return FIFTEEN_MINUTE_SDK_IDS.contains(sdkId) ? FIFTEEN_MINUTES_MS : DEFAULT_TIMEOUT_MS;
    }

    static Consumer<TypeScriptWriter> defaultSocketTimeoutWriter(int timeoutMs) {
        return writer -> {
            writer.addImport("getDefaultSocketTimeout", null, "@aws-sdk/core/client");
            writer.write("getDefaultSocketTimeout(config?.requestHandler, $L)", withNumericSeparators(timeoutMs));
        };
    }

    static String withNumericSeparators(int value) {
        // Puts an underscore before each group of three digits counted back from the end: 900000
        // becomes 900_000 and 1234567 becomes 1_234_567, while values with three or fewer digits
        // are unchanged.
        return Integer.toString(value).replaceAll("\\B(?=(\\d{3})+$)", "_");
    }
}
