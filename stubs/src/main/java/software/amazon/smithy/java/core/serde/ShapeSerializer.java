// Stand-in for the Java framework's schema-driven writer of shapes.
package software.amazon.smithy.java.core.serde;

import java.util.function.BiConsumer;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.serde.document.Document;

public interface ShapeSerializer {
    void writeStruct(Schema schema, SerializableStruct struct);

    <T> void writeList(Schema schema, T listState, int size, BiConsumer<T, ShapeSerializer> consumer);

    <T> void writeMap(Schema schema, T mapState, int size, BiConsumer<T, MapSerializer> consumer);

    void writeBoolean(Schema schema, boolean value);

    void writeInteger(Schema schema, int value);

    void writeLong(Schema schema, long value);

    void writeString(Schema schema, String value);

    void writeDocument(Schema schema, Document value);
}
