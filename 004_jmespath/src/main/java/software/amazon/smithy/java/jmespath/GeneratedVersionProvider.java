/*
 * Reports a fixed module version through the version provider interface, using a record built once
 * as a static constant from the module name and three version numbers.
 */
package software.amazon.smithy.java.jmespath;

import software.amazon.smithy.java.versionspi.ModuleVersion;
import software.amazon.smithy.java.versionspi.SmithyVersionProvider;

/**
 * Provides version information about the software.amazon.smithy.java.jmespath module.
 */
public final class GeneratedVersionProvider implements SmithyVersionProvider {

    /*@formatter:off*/ private static final ModuleVersion VERSION = new ModuleVersion("software.amazon.smithy.java.jmespath", 1, 4, 0); /*@formatter:on*/

    @Override
    public ModuleVersion getModuleVersion() {
        // Every call returns the same shared instance rather than building a new record.
        return VERSION;
    }
}
