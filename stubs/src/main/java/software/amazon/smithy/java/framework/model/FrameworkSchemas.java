// Stand-in: builds the schemas of the framework errors, each with one member, message.
package software.amazon.smithy.java.framework.model;

import software.amazon.smithy.java.core.schema.PreludeSchemas;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

final class FrameworkSchemas {
    private FrameworkSchemas() {
    }

    static Schema error(String name) {
        return Schema.structureBuilder(ShapeId.from("smithy.framework#" + name))
            .putMember("message", PreludeSchemas.STRING)
            .build();
    }
}
