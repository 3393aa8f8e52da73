// Stand-in for the TypeScript code generator's settings: the service and package being generated.
package software.amazon.smithy.typescript.codegen;

import software.amazon.smithy.model.Model;
import software.amazon.smithy.model.node.ObjectNode;
import software.amazon.smithy.model.shapes.ServiceShape;
import software.amazon.smithy.model.shapes.ShapeId;

public final class TypeScriptSettings {
    private final ShapeId service;
    private final String packageName;
    private final String packageVersion;

    private TypeScriptSettings(ShapeId service, String packageName, String packageVersion) {
        this.service = service;
        this.packageName = packageName;
        this.packageVersion = packageVersion;
    }

    /**
     * Reads only these three members and ignores any others, unlike the library, which reads many
     * more settings.
     */
    public static TypeScriptSettings from(Model model, ObjectNode config) {
        return new TypeScriptSettings(ShapeId.from(expectString(config, "service")),
                expectString(config, "package"), expectString(config, "packageVersion"));
    }

    private static String expectString(ObjectNode config, String name) {
        return config.getMember(name)
                .orElseThrow(() -> new IllegalArgumentException("Missing setting: " + name))
                .expectStringNode()
                .getValue();
    }

    public ShapeId getService() {
        return service;
    }

    public ServiceShape getService(Model model) {
        return model.expectShape(service, ServiceShape.class);
    }
}
