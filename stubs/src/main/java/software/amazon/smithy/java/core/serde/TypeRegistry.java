// Stand-in for the Java framework's registry that creates shape builders from shape ids.
package software.amazon.smithy.java.core.serde;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import software.amazon.smithy.java.core.schema.SerializableShape;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.model.shapes.ShapeId;

public final class TypeRegistry {
    private final Map<ShapeId, Supplier<? extends ShapeBuilder<?>>> builders;

    private TypeRegistry(Map<ShapeId, Supplier<? extends ShapeBuilder<?>>> builders) {
        this.builders = Map.copyOf(builders);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    public <T extends SerializableShape> ShapeBuilder<T> createBuilder(ShapeId id) {
        Supplier<? extends ShapeBuilder<?>> supplier = builders.get(id);
        return supplier == null ? null : (ShapeBuilder<T>) supplier.get();
    }

    public static final class Builder {
        private final Map<ShapeId, Supplier<? extends ShapeBuilder<?>>> builders = new HashMap<>();

        private Builder() {
        }

        public <T extends SerializableShape> Builder putType(
            ShapeId id,
            Class<T> type,
            Supplier<ShapeBuilder<T>> supplier
        ) {
            builders.put(id, supplier);
            return this;
        }

        public TypeRegistry build() {
            return new TypeRegistry(builders);
        }
    }
}
