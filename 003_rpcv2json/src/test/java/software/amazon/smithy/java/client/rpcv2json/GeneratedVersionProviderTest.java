/*
 * Instantiates each SmithyVersionProvider that java.util.ServiceLoader finds and reads its module
 * version. It requires one of the versions to equal the rpcv2json client module's name at 1.4.0.
 * Any other version number, or a missing provider registration, makes the hasItem match fail.
 */
package software.amazon.smithy.java.client.rpcv2json;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.hasItem;

import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;

import software.amazon.smithy.java.versionspi.ModuleVersion;
import software.amazon.smithy.java.versionspi.SmithyVersionProvider;

public class GeneratedVersionProviderTest {
    @Test
    public void serviceLoaderFindsThisModulesVersion() {
        var versions = ServiceLoader.load(SmithyVersionProvider.class).stream()
            .map(provider -> provider.get().getModuleVersion())
            .toList();
        assertThat(versions, hasItem(new ModuleVersion("software.amazon.smithy.java.client.rpcv2json", 1, 4, 0)));
    }
}
