// Stand-in: the deserializer that reads a shape from a document; names the schema lacks go to unknownMember.
package software.amazon.smithy.java.core.serde.document;

import java.util.Map;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.ShapeType;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;

final class DocumentReader implements ShapeDeserializer {
    private final Document value;

    DocumentReader(Document value) {
        this.value = value;
    }

    @Override
    public <T> void readStruct(Schema schema, T state, StructMemberConsumer<T> consumer) {
        for (Map.Entry<String, Document> entry : value.asStringMap().entrySet()) {
            Schema member = schema.member(entry.getKey());
            if (member == null) {
                consumer.unknownMember(state, entry.getKey());
            } else if (entry.getValue() != null) {
                consumer.accept(state, member, new DocumentReader(entry.getValue()));
            }
        }
    }

    @Override
    public <T> void readList(Schema schema, T state, ListMemberConsumer<T> consumer) {
        for (Document element : value.asList()) {
            consumer.accept(state, new DocumentReader(element));
        }
    }

    @Override
    public <T> void readStringMap(Schema schema, T state, MapMemberConsumer<String, T> consumer) {
        for (Map.Entry<String, Document> entry : value.asStringMap().entrySet()) {
            consumer.accept(state, entry.getKey(), new DocumentReader(entry.getValue()));
        }
    }

    @Override
    public boolean readBoolean(Schema schema) {
        return value.asBoolean();
    }

    @Override
    public int readInteger(Schema schema) {
        return value.asInteger();
    }

    @Override
    public long readLong(Schema schema) {
        return value.asLong();
    }

    @Override
    public String readString(Schema schema) {
        return value.asString();
    }

    @Override
    public Document readDocument() {
        return value;
    }

    @Override
    public boolean isNull() {
        return value == null;
    }

    @Override
    public <T> T readNull() {
        return null;
    }

    @Override
    public int containerSize() {
        return value != null && (value.type() == ShapeType.LIST || value.type() == ShapeType.MAP) ? value.size() : -1;
    }
}
