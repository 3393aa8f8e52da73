// Stand-in for the model's service shape.
package software.amazon.smithy.model.shapes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import software.amazon.smithy.model.traits.Trait;

public final class ServiceShape extends Shape {
    /**
     * Kept but with no getter, unlike the library's getVersion.
     */
    private final String version;

    private ServiceShape(Builder builder) {
        super(Objects.requireNonNull(builder.id, "id"), builder.traits);
        this.version = builder.version;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ShapeId id;
        private String version;
        private final Map<Class<?>, Trait> traits = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder id(ShapeId id) {
            this.id = id;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder addTrait(Trait trait) {
            traits.put(trait.getClass(), trait);
            return this;
        }

        public ServiceShape build() {
            return new ServiceShape(this);
        }
    }
}
