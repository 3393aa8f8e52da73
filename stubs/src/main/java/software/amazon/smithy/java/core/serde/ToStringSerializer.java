// Stand-in for the Java framework's toString of shapes: Name[member=value, ...], lists [a, b], maps {k=v}.
package software.amazon.smithy.java.core.serde;

import java.util.function.BiConsumer;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SerializableShape;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.serde.document.Document;

/**
 * This stub appends every value as it is, with no redaction, whereas the framework's
 * ToStringSerializer takes the sensitive trait into account.
 */
public final class ToStringSerializer implements ShapeSerializer {
    private final StringBuilder out;
    private final boolean named;
    private boolean first = true;

    private ToStringSerializer(StringBuilder out, boolean named) {
        this.out = out;
        this.named = named;
    }

    public static String serialize(SerializableShape shape) {
        StringBuilder out = new StringBuilder();
        shape.serialize(new ToStringSerializer(out, false));
        return out.toString();
    }

    private StringBuilder next(Schema schema) {
        if (!first) {
            out.append(", ");
        }
        first = false;
        return named ? out.append(schema.memberName()).append('=') : out;
    }

    @Override
    public void writeStruct(Schema schema, SerializableStruct struct) {
        next(schema).append(struct.schema().id().getName()).append('[');
        struct.serializeMembers(new ToStringSerializer(out, true));
        out.append(']');
    }

    @Override
    public <T> void writeList(Schema schema, T listState, int size, BiConsumer<T, ShapeSerializer> consumer) {
        next(schema).append('[');
        consumer.accept(listState, new ToStringSerializer(out, false));
        out.append(']');
    }

    @Override
    public <T> void writeMap(Schema schema, T mapState, int size, BiConsumer<T, MapSerializer> consumer) {
        next(schema).append('{');
        consumer.accept(mapState, new MapSerializer() {
            private boolean firstEntry = true;

            @Override
            public <V> void writeEntry(Schema keySchema, String key, V state, BiConsumer<V, ShapeSerializer> value) {
                out.append(firstEntry ? "" : ", ").append(key).append('=');
                firstEntry = false;
                value.accept(state, new ToStringSerializer(out, false));
            }
        });
        out.append('}');
    }

    @Override
    public void writeBoolean(Schema schema, boolean value) {
        next(schema).append(value);
    }

    @Override
    public void writeInteger(Schema schema, int value) {
        next(schema).append(value);
    }

    @Override
    public void writeLong(Schema schema, long value) {
        next(schema).append(value);
    }

    @Override
    public void writeString(Schema schema, String value) {
        next(schema).append(value);
    }

    @Override
    public void writeDocument(Schema schema, Document value) {
        next(schema).append(value);
    }
}
