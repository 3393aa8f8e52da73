// Stand-in for the TypeScript code writer: collects imports and formatted lines.
package software.amazon.smithy.typescript.codegen;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class TypeScriptWriter {
    private final String moduleName;
    private final Map<String, Set<String>> imports = new LinkedHashMap<>();
    private final StringBuilder lines = new StringBuilder();

    public TypeScriptWriter(String moduleName) {
        this.moduleName = moduleName;
    }

    public TypeScriptWriter addImport(String name, String as, String from) {
        imports.computeIfAbsent(from, k -> new LinkedHashSet<>()).add(as == null ? name : name + " as " + as);
        return this;
    }

    public TypeScriptWriter write(Object content, Object... args) {
        String text = String.valueOf(content);
        int next = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only $L and $S are formatted and any other '$' is copied as is; the library's writer
            // also has other formatters, '$$' escapes and indentation.
            if (c == '$' && i + 1 < text.length() && (text.charAt(i + 1) == 'L' || text.charAt(i + 1) == 'S')) {
                String value = String.valueOf(args[next++]);
                lines.append(text.charAt(++i) == 'L' ? value
                        : '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"');
            } else {
                lines.append(c);
            }
        }
        lines.append('\n');
        return this;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        imports.forEach((from, names) ->
                out.append("import { ").append(String.join(", ", names)).append(" } from \"").append(from).append("\";\n"));
        if (!imports.isEmpty()) {
            out.append('\n');
        }
        return out.append(lines).toString();
    }
}
