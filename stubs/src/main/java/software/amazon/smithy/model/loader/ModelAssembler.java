// Stand-in for the model assembler: collects shapes into a Model.
package software.amazon.smithy.model.loader;

import java.util.ArrayList;
import java.util.List;
import software.amazon.smithy.model.Model;
import software.amazon.smithy.model.shapes.Shape;
import software.amazon.smithy.model.validation.ValidatedResult;

public final class ModelAssembler {
    private final List<Shape> shapes = new ArrayList<>();

    /**
     * Ignores the loader and adds nothing, unlike the real assembler's discovery.
     */
    public ModelAssembler discoverModels(ClassLoader loader) {
        return this;
    }

    public ModelAssembler addShape(Shape shape) {
        shapes.add(shape);
        return this;
    }

    public ValidatedResult<Model> assemble() {
        return new ValidatedResult<>(new Model(shapes));
    }
}
