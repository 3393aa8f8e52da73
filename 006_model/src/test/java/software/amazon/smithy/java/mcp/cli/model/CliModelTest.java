/*
 * Checks the CLI model through Document round trips: both bundle union variants and the registry
 * union must come back equal, bundle variants without a required bundleLocation must fail, and
 * unknown Location members are kept but cannot be written. The telemetry tests confirm that null
 * map values are dropped when read and that both required strings are enforced at build time.
 */
package software.amazon.smithy.java.mcp.cli.model;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import software.amazon.smithy.java.core.serde.SerializationException;
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.mcp.bundle.api.model.BundleMetadata;

class CliModelTest {
    /**
     * A shared file location reused as the bundle location and as a registry jar entry.
     */
    private static final Location LOC = Location.builder().fileLocation("/tools/b.json").build();

    @Test
    void bundleAndRegistryConfigsRoundTripAsUnionVariants() {
        var meta = BundleMetadata.builder().name("tools").build();
        var generic = McpBundleConfig.builder().genericConfig(GenericToolBundleConfig.builder()
                .bundleLocation(LOC).name("g").allowListedTools(List.of("a")).blockListedTools(List.of("b"))
                .local(true).metadata(meta).config(Document.of(Map.of("port", Document.of(8080)))).build()).build();
        var smithy = McpBundleConfig.builder().smithyModeled(SmithyModeledBundleConfig.builder()
                .bundleLocation(LOC).allowListedTools(List.of("a")).blockListedTools(List.of()).metadata(meta)
                .build()).build();
        var registry = RegistryConfig.builder()
                .javaRegistry(JavaRegistry.builder().name("r").jars(List.of(LOC)).build()).build();

        // Converting to a Document and back through the builder must give a value equal to the
        // original, which compares the wrapped variant value.
        assertThat(Document.of(generic).asShape(McpBundleConfig.builder()), equalTo(generic));
        assertThat(Document.of(smithy).asShape(McpBundleConfig.builder()), equalTo(smithy));
        assertThat(Document.of(registry).asShape(RegistryConfig.builder()), equalTo(registry));
    }

    @Test
    void missingBundleLocationFailsAndUnknownLocationIsKeptButNotWritten() {
        for (var variant : List.of("genericConfig", "smithyModeled")) {
            // Each variant gets a structure with only a name, so the required bundleLocation is
            // missing when the nested config is built.
            var doc = Document.of(Map.of(variant, Document.of(Map.of("name", Document.of("x")))));
            assertThrows(SerializationException.class, () -> doc.asShape(McpBundleConfig.builder()));
        }
        // "s3" is not a member of Location, so reading yields the unknown variant instead of
        // failing.
        var unknown = Document.of(Map.of("s3", Document.of("x"))).asShape(Location.builder());
        assertThat(((Location.$UnknownMember) unknown).memberName(), equalTo("s3"));
        // Turning the unknown variant back into a Document reaches its serialize override, which
        // throws.
        assertThrows(UnsupportedOperationException.class, () -> Document.of(unknown));
    }

    @Test
    void telemetryRoundTripsAndDropsNullMapValues() {
        var data = TelemetryData.builder().command("start").cliVersion("1.2").counters(Map.of("runs", 2L))
                .properties(Map.of("os", "linux")).timings(Map.of("startupMs", 40L)).exitCode(1).build();
        Document doc = Document.of(data);
        assertThat(doc.asShape(TelemetryData.builder()), equalTo(data));

        var props = new HashMap<String, Document>();
        // HashMap is used because Map.of rejects null values, and the null entry is exactly what
        // must be dropped.
        props.put("os", null);
        props.put("arch", Document.of("x64"));
        var members = new LinkedHashMap<>(doc.asStringMap());
        // Replaces only properties in a copy of the valid document, leaving the required members
        // in place so the read can succeed.
        members.put("properties", Document.of(props));
        assertThat(Document.of(members).asShape(TelemetryData.builder()).getProperties(),
                equalTo(Map.of("arch", "x64")));
    }

    @Test
    void telemetryRequiresCommandAndCliVersion() {
        // Each call leaves out one of the two required members, and both must fail.
        assertThrows(SerializationException.class, () -> TelemetryData.builder().command("start").build());
        assertThrows(SerializationException.class, () -> TelemetryData.builder().cliVersion("1.2").build());
    }
}
