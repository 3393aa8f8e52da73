// Stand-in for the Java framework's base of modeled errors: holds the message that they share.
package software.amazon.smithy.java.core.error;

import java.util.function.Function;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaUtils;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;

public abstract class ModeledException extends RuntimeException implements SerializableStruct {
    private final transient Schema schema;

    protected ModeledException(Schema schema, String message) {
        super(message);
        this.schema = schema;
    }

    @Override
    public Schema schema() {
        return schema;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        if (getMessage() != null) {
            serializer.writeString(schema.member("message"), getMessage());
        }
    }

    @Override
    public <T> T getMemberValue(Schema member) {
        return SchemaUtils.validateSameMember(schema.member("message"), member, getMessage());
    }

    public static class Builder<T extends ModeledException> implements ShapeBuilder<T> {
        private final Schema schema;
        private final Function<String, T> factory;
        private String message;

        public Builder(Schema schema, Function<String, T> factory) {
            this.schema = schema;
            this.factory = factory;
        }

        public Builder<T> message(String message) {
            this.message = message;
            return this;
        }

        @Override
        public Schema schema() {
            return schema;
        }

        @Override
        public T build() {
            return factory.apply(message);
        }

        @Override
        public Builder<T> deserialize(ShapeDeserializer decoder) {
            decoder.readStruct(schema, this, (builder, member, de) -> builder.message(de.readString(member)));
            return this;
        }
    }
}
