/*
 * Checks that a GenericBundle with metadata, an empty artifact, one install step and a run step
 * comes back equal after conversion to a Document and back. It then checks that null entries in
 * the install list are dropped when the bundle is read.
 */
package software.amazon.smithy.mcp.bundle.api.model;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.equalTo;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import org.junit.jupiter.api.Test;
import software.amazon.smithy.java.core.schema.Unit;
import software.amazon.smithy.java.core.serde.document.Document;

class GenericBundleTest {
    @Test
    void roundTripsAndSkipsNullInstallSteps() {
        var install = ExecSpec.builder().executable("npm").args(List.of("ci")).build();
        var bundle = GenericBundle.builder()
                .metadata(BundleMetadata.builder().id("b1").name("Bundle").version("1.0").build())
                .artifact(GenericArtifact.builder().empty(Unit.getInstance()).build())
                .install(List.of(install))
                .run(ExecSpec.builder().executable("node").args(List.of("main.js")).build())
                .build();
        Document doc = Document.of(bundle);
        assertThat(doc.asShape(GenericBundle.builder()), equalTo(bundle));

        var members = new LinkedHashMap<>(doc.asStringMap());
        // Arrays.asList is used because List.of rejects nulls. The install member is replaced with
        // [null, original step, null].
        members.put("install", Document.of(Arrays.asList(null, doc.getMember("install").asList().get(0), null)));
        // contains matches only a list holding exactly that one step, so the test passes only if
        // both nulls are skipped rather than kept.
        assertThat(Document.of(members).asShape(GenericBundle.builder()).getInstall(), contains(install));
    }
}
