// Stand-in for the TypeScript code generator's integration hook, found with ServiceLoader.
package software.amazon.smithy.typescript.codegen.integration;

import java.util.Map;
import java.util.function.Consumer;
import software.amazon.smithy.codegen.core.SymbolProvider;
import software.amazon.smithy.model.Model;
import software.amazon.smithy.typescript.codegen.LanguageTarget;
import software.amazon.smithy.typescript.codegen.TypeScriptSettings;
import software.amazon.smithy.typescript.codegen.TypeScriptWriter;

/**
 * Declares only this hook; the library's interface has many more default methods.
 */
public interface TypeScriptIntegration {
    default Map<String, Consumer<TypeScriptWriter>> getRuntimeConfigWriters(
            TypeScriptSettings settings,
            Model model,
            SymbolProvider symbolProvider,
            LanguageTarget target
    ) {
        return Map.of();
    }
}
