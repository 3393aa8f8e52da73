// Stand-in for the model: the assembled shapes, looked up by id.
package software.amazon.smithy.model;

import java.util.LinkedHashMap;
import java.util.Map;
import software.amazon.smithy.model.loader.ModelAssembler;
import software.amazon.smithy.model.shapes.Shape;
import software.amazon.smithy.model.shapes.ShapeId;

public final class Model {
    private final Map<ShapeId, Shape> shapes = new LinkedHashMap<>();

    public Model(Iterable<? extends Shape> shapes) {
        for (Shape shape : shapes) {
            this.shapes.put(shape.getId(), shape);
        }
    }

    public static ModelAssembler assembler() {
        return new ModelAssembler();
    }

    public <T extends Shape> T expectShape(ShapeId id, Class<T> type) {
        Shape shape = shapes.get(id);
        if (!type.isInstance(shape)) {
            // A missing shape or one of another type throws IllegalArgumentException in this stub,
            // while Smithy throws ExpectationNotMetException.
            throw new IllegalArgumentException("Expected a " + type.getSimpleName() + " shape " + id
                    + ", found " + (shape == null ? "none" : shape.getClass().getSimpleName()));
        }
        return type.cast(shape);
    }
}
