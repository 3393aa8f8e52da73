// Stand-in: the serializer that turns a shape into a document (struct members by name).
package software.amazon.smithy.java.core.serde.document;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.serde.MapSerializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;

final class DocumentWriter implements ShapeSerializer {
    private final BiConsumer<Schema, Document> sink;

    private DocumentWriter(BiConsumer<Schema, Document> sink) {
        this.sink = sink;
    }

    static Document write(SerializableStruct struct) {
        Document[] result = new Document[1];
        struct.serialize(new DocumentWriter((schema, document) -> result[0] = document));
        return result[0];
    }

    @Override
    public void writeStruct(Schema schema, SerializableStruct struct) {
        Map<String, Document> members = new LinkedHashMap<>();
        struct.serializeMembers(new DocumentWriter((member, value) -> members.put(member.memberName(), value)));
        sink.accept(schema, Document.of(members));
    }

    @Override
    public <T> void writeList(Schema schema, T listState, int size, BiConsumer<T, ShapeSerializer> consumer) {
        List<Document> values = new ArrayList<>(size);
        consumer.accept(listState, new DocumentWriter((element, value) -> values.add(value)));
        sink.accept(schema, Document.of(values));
    }

    @Override
    public <T> void writeMap(Schema schema, T mapState, int size, BiConsumer<T, MapSerializer> consumer) {
        Map<String, Document> entries = new LinkedHashMap<>();
        consumer.accept(mapState, new MapSerializer() {
            @Override
            public <V> void writeEntry(Schema keySchema, String key, V state, BiConsumer<V, ShapeSerializer> value) {
                value.accept(state, new DocumentWriter((valueSchema, document) -> entries.put(key, document)));
            }
        });
        sink.accept(schema, Document.of(entries));
    }

    @Override
    public void writeBoolean(Schema schema, boolean value) {
        sink.accept(schema, Document.of(value));
    }

    @Override
    public void writeInteger(Schema schema, int value) {
        sink.accept(schema, Document.of(value));
    }

    @Override
    public void writeLong(Schema schema, long value) {
        sink.accept(schema, Document.of(value));
    }

    @Override
    public void writeString(Schema schema, String value) {
        sink.accept(schema, Document.of(value));
    }

    @Override
    public void writeDocument(Schema schema, Document value) {
        sink.accept(schema, value);
    }
}
