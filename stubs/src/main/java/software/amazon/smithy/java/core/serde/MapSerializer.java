// Stand-in for the Java framework's writer of one map's entries.
package software.amazon.smithy.java.core.serde;

import java.util.function.BiConsumer;

import software.amazon.smithy.java.core.schema.Schema;

public interface MapSerializer {
    <T> void writeEntry(Schema keySchema, String key, T state, BiConsumer<T, ShapeSerializer> valueSerializer);
}
