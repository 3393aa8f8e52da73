// Stand-in for the Java framework's untyped document value; JSON null is Java null.
package software.amazon.smithy.java.core.serde.document;

import java.util.List;
import java.util.Map;

import software.amazon.smithy.java.core.schema.SerializableShape;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.schema.ShapeType;
import software.amazon.smithy.java.core.serde.SerializationException;

public interface Document {
    ShapeType type();

    private SerializationException wrongType(String expected) {
        return new SerializationException("Expected a " + expected + " document, found " + type());
    }

    default boolean asBoolean() {
        throw wrongType("boolean");
    }

    default Number asNumber() {
        throw wrongType("number");
    }

    default int asInteger() {
        return asNumber().intValue();
    }

    default long asLong() {
        return asNumber().longValue();
    }

    default String asString() {
        throw wrongType("string");
    }

    default List<Document> asList() {
        throw wrongType("list");
    }

    default Map<String, Document> asStringMap() {
        throw wrongType("map");
    }

    default Document getMember(String name) {
        return asStringMap().get(name);
    }

    default int size() {
        throw wrongType("list or map");
    }

    static Document of(String value) {
        return new Documents.StringDocument(value);
    }

    static Document of(boolean value) {
        return new Documents.BooleanDocument(value);
    }

    static Document of(int value) {
        return new Documents.NumberDocument(ShapeType.INTEGER, value);
    }

    static Document of(long value) {
        return new Documents.NumberDocument(ShapeType.LONG, value);
    }

    static Document of(double value) {
        return new Documents.NumberDocument(ShapeType.DOUBLE, value);
    }

    static Document of(List<Document> values) {
        return new Documents.ListDocument(values);
    }

    static Document of(Map<String, Document> members) {
        return new Documents.MapDocument(members);
    }

    static Document of(SerializableStruct struct) {
        return DocumentWriter.write(struct);
    }

    default <T extends SerializableShape> T asShape(ShapeBuilder<T> builder) {
        builder.deserialize(new DocumentReader(this));
        return builder.build();
    }
}
