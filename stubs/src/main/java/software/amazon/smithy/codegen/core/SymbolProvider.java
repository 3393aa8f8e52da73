// Stand-in for the code generator's symbol provider (no members are used here).
package software.amazon.smithy.codegen.core;

public interface SymbolProvider {
}
