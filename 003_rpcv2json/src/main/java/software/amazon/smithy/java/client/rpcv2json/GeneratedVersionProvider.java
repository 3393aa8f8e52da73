/*
 * Supplies, through the SmithyVersionProvider interface, one fixed ModuleVersion for this client
 * package, built from its package name and the numbers 1, 4 and 0.
 */
package software.amazon.smithy.java.client.rpcv2json;

import software.amazon.smithy.java.versionspi.ModuleVersion;
import software.amazon.smithy.java.versionspi.SmithyVersionProvider;

public final class GeneratedVersionProvider implements SmithyVersionProvider {
    /**
     * Built once, so every call returns this same instance.
     */
    private static final ModuleVersion VERSION =
            new ModuleVersion("software.amazon.smithy.java.client.rpcv2json", 1, 4, 0);

    /**
     * Takes no arguments and holds no per-call state, so repeated calls are cheap.
     */
    @Override
    public ModuleVersion getModuleVersion() {
        return VERSION;
    }
}
