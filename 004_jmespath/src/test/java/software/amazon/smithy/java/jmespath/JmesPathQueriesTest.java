/*
 * Runs JmesPathQueries.query over a Document tree and over a generated GenericBundle struct, and
 * compares the results with plain values. It also checks that parsing a truncated expression
 * throws and that this module's version provider is registered. The results carry Document and
 * plain Java types, so equality depends on those types as well as the values.
 */
package software.amazon.smithy.java.jmespath;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import org.junit.jupiter.api.Test;
import software.amazon.smithy.java.core.schema.Unit;
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.java.versionspi.ModuleVersion;
import software.amazon.smithy.java.versionspi.SmithyVersionProvider;
import software.amazon.smithy.jmespath.JmespathExpression;
import software.amazon.smithy.mcp.bundle.api.model.ExecSpec;
import software.amazon.smithy.mcp.bundle.api.model.GenericArtifact;
import software.amazon.smithy.mcp.bundle.api.model.GenericBundle;

class JmesPathQueriesTest {
    private static Document item(String name, int size) {
        return Document.of(Map.of("name", Document.of(name), "size", Document.of(size)));
    }

    private static Document doc(String expression) {
        // Sizes 1, 3 and 2 under names a, b and c give the filters below a mix of matches and
        // non-matches.
        Document items = Document.of(List.of(item("a", 1), item("b", 3), item("c", 2)));
        return JmesPathQueries.query(JmespathExpression.parse(expression), Document.of(Map.of("items", items)));
    }

    private static Object struct(String expression) {
        // The two install entries differ in argument count, one argument for npm and two for node;
        // the bundle sets no run member.
        GenericBundle bundle = GenericBundle.builder()
                .artifact(GenericArtifact.builder().empty(Unit.getInstance()).build())
                .install(List.of(ExecSpec.builder().executable("npm").args(List.of("ci")).build(),
                        ExecSpec.builder().executable("node").args(List.of("a", "b")).build()))
                .build();
        return JmesPathQueries.query(JmespathExpression.parse(expression), bundle);
    }

    @Test
    void queriesDocument() {
        // Sizes 3 and 2 pass the filter (> 1), so b and c remain, and sort keeps them in that
        // order as Documents.
        assertThat(doc("items[?size > `1`].name | sort(@)"), equalTo(Document.of(List.of(Document.of("b"),
                Document.of("c")))));
        // An index past the end of the three items yields null, not an exception.
        assertThat(doc("items[9].name"), nullValue());
    }

    @Test
    void queriesStructMembersByName() {
        // Only node has more than one argument, and the projection returns a plain Java list of
        // strings.
        assertThat(struct("install[?length(args) > `1`].executable"), equalTo(List.of("node")));
        // Sorting by executable puts node before npm, so the first arguments come out as a, then
        // ci.
        assertThat(struct("sort_by(install, &executable)[*].args[0]"), equalTo(List.of("a", "ci")));
        // The length comes back as a Long, 2L, not an Integer.
        assertThat(struct("length(install)"), equalTo(2L));
        // Expects exactly these three names in this order; run does not appear because the bundle
        // never sets it.
        assertThat(struct("keys(@)"), equalTo(List.of("artifact", "install", "executeDirectly")));
        // run is unset, so reading its executable yields null.
        assertThat(struct("run.executable"), nullValue());
    }

    @Test
    void malformedExpressionThrows() {
        // The error is raised by parse itself, before any query runs.
        assertThrows(RuntimeException.class, () -> JmespathExpression.parse("items[?size >"));
    }

    @Test
    void versionProviderIsRegistered() {
        assertThat(ServiceLoader.load(SmithyVersionProvider.class).stream().map(p -> p.get().getModuleVersion())
                .toList(), hasItem(new ModuleVersion("software.amazon.smithy.java.jmespath", 1, 4, 0)));
    }
}
