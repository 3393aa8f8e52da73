// Stand-in for the Java framework's version service interface, found with java.util.ServiceLoader.
package software.amazon.smithy.java.versionspi;

public interface SmithyVersionProvider {
    ModuleVersion getModuleVersion();
}
