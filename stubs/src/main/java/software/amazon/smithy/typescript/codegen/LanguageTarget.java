// Stand-in for the TypeScript code generator's runtime targets.
package software.amazon.smithy.typescript.codegen;

public enum LanguageTarget {
    SHARED,
    NODE,
    BROWSER,
    REACT_NATIVE
}
