/*
 * Checks that java.util.ServiceLoader, scanning the test classpath's provider registrations, finds
 * an AddSocketTimeoutCustomizations among the TypeScriptIntegration providers. Each provider is
 * instantiated through Provider::get, so a registered class that fails construction also fails
 * this test.
 */
package software.amazon.smithy.aws.typescript.codegen;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.instanceOf;

import java.util.List;
import java.util.ServiceLoader;
import org.junit.jupiter.api.Test;
import software.amazon.smithy.typescript.codegen.integration.TypeScriptIntegration;

public class IntegrationDiscoveryTest {
    @Test
    public void serviceLoaderFindsSocketTimeoutIntegration() {
        List<TypeScriptIntegration> found = ServiceLoader.load(TypeScriptIntegration.class).stream()
                .map(ServiceLoader.Provider::get)
                .toList();
        assertThat(found, hasItem(instanceOf(AddSocketTimeoutCustomizations.class)));
    }
}
