// Stand-in for the model-bundle structure SmithyBundle: only its schema, with no members.
package software.amazon.smithy.modelbundle.api.model;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

public final class SmithyBundle {
    public static final Schema $SCHEMA = Schema
        .structureBuilder(ShapeId.from("software.amazon.smithy.modelbundle.api#SmithyBundle"))
        .build();

    private SmithyBundle() {
    }
}
