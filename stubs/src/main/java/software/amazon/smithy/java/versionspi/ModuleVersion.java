// Stand-in for the Java framework's module version record.
package software.amazon.smithy.java.versionspi;

public record ModuleVersion(String moduleName, int major, int minor, int patch) {
}
