/*
 * Reports a fixed module name and version numbers to callers through the SmithyVersionProvider
 * interface.
 */
package software.amazon.smithy.java.aws.sdkv2.auth;

import software.amazon.smithy.java.versionspi.ModuleVersion;
import software.amazon.smithy.java.versionspi.SmithyVersionProvider;

public final class GeneratedVersionProvider implements SmithyVersionProvider {
    /**
     * Built once when the class loads, so every getModuleVersion call returns this same instance.
     */
    private static final ModuleVersion VERSION = new ModuleVersion(
            "software.amazon.smithy.java.aws.sdkv2.auth",
            1,
            4,
            0);

    @Override
    public ModuleVersion getModuleVersion() {
        return VERSION;
    }
}
