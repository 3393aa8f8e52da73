// Stand-in for the model's shape: an id and the traits applied to it.
package software.amazon.smithy.model.shapes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import software.amazon.smithy.model.traits.Trait;

public abstract class Shape {
    private final ShapeId id;
    private final Map<Class<?>, Trait> traits;

    Shape(ShapeId id, Map<Class<?>, Trait> traits) {
        this.id = id;
        this.traits = new LinkedHashMap<>(traits);
    }

    public ShapeId getId() {
        return id;
    }

    public <T extends Trait> Optional<T> getTrait(Class<T> traitClass) {
        return Optional.ofNullable(traitClass.cast(traits.get(traitClass)));
    }
}
