// Stand-in for the Java framework's schema-driven reader of shapes.
package software.amazon.smithy.java.core.serde;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.serde.document.Document;

public interface ShapeDeserializer {
    <T> void readStruct(Schema schema, T state, StructMemberConsumer<T> consumer);

    <T> void readList(Schema schema, T state, ListMemberConsumer<T> consumer);

    <T> void readStringMap(Schema schema, T state, MapMemberConsumer<String, T> consumer);

    boolean readBoolean(Schema schema);

    int readInteger(Schema schema);

    long readLong(Schema schema);

    String readString(Schema schema);

    Document readDocument();

    boolean isNull();

    <T> T readNull();

    default int containerSize() {
        return -1;
    }

    @FunctionalInterface
    interface StructMemberConsumer<T> {
        void accept(T state, Schema memberSchema, ShapeDeserializer memberDeserializer);

        default void unknownMember(T state, String memberName) {
        }
    }

    @FunctionalInterface
    interface ListMemberConsumer<T> {
        void accept(T state, ShapeDeserializer elementDeserializer);
    }

    @FunctionalInterface
    interface MapMemberConsumer<K, T> {
        void accept(T state, K key, ShapeDeserializer valueDeserializer);
    }
}
