/*
 * Lets JMESPath evaluate over a mix of generated structs, Documents, Maps, Lists and boxed values.
 * Document values are handed to DocumentJmespathRuntime. For a struct, propertyNames replays
 * serializeMembers into a MemberNames recorder. value then reads a name only when it is in that
 * list, through getMemberValue with the schema's member. Created values stay plain Java objects,
 * so results can mix Documents with Lists, Maps and boxed numbers.
 */
package software.amazon.smithy.java.jmespath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.serde.MapSerializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.jmespath.JmespathRuntime;

/**
 * JMESPath runtime over generated types and plain Java values. A struct's properties are the members
 * its serializeMembers writes (for a union, only the set variant), read with getMemberValue. Document
 * values are read through {@link DocumentJmespathRuntime}; created values are plain Java values.
 */
public final class GeneratedTypeJmespathRuntime implements JmespathRuntime<Object> {
    public static final GeneratedTypeJmespathRuntime INSTANCE = new GeneratedTypeJmespathRuntime();
    private static final DocumentJmespathRuntime DOCUMENTS = DocumentJmespathRuntime.INSTANCE;

    private GeneratedTypeJmespathRuntime() {}

    @Override
    public RuntimeType typeOf(Object value) {
        // Document is checked before the Java types, so a Document is always classified by its own
        // document type; any class not listed raises IllegalArgumentException.
        if (value == null) {
            return RuntimeType.NULL;
        } else if (value instanceof Document d) {
            return DOCUMENTS.typeOf(d);
        } else if (value instanceof Boolean) {
            return RuntimeType.BOOLEAN;
        } else if (value instanceof Number) {
            return RuntimeType.NUMBER;
        } else if (value instanceof String) {
            return RuntimeType.STRING;
        } else if (value instanceof List) {
            return RuntimeType.ARRAY;
        } else if (value instanceof Map || value instanceof SerializableStruct) {
            return RuntimeType.OBJECT;
        }
        throw new IllegalArgumentException("Unsupported JMESPath value: " + value.getClass().getName());
    }

    @Override
    public boolean asBoolean(Object value) {
        // Non-Document values are cast directly, so a value of the wrong class fails with
        // ClassCastException; asNumber and asString work the same way.
        return value instanceof Document d ? d.asBoolean() : (Boolean) value;
    }

    @Override
    public Number asNumber(Object value) {
        return value instanceof Document d ? d.asNumber() : (Number) value;
    }

    @Override
    public String asString(Object value) {
        return value instanceof Document d ? d.asString() : (String) value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Object> asList(Object value) {
        if (value instanceof List) {
            // A List is returned as is, not copied.
            return (List<Object>) value;
        } else if (value instanceof Document d) {
            // Copying widens the List<Document> into a List<Object> for this runtime.
            return new ArrayList<>(DOCUMENTS.asList(d));
        }
        List<Object> values = new ArrayList<>();
        // Maps and structs become their values in propertyNames order; a struct contributes only
        // the members its serializeMembers writes.
        for (String name : propertyNames(value)) {
            values.add(value(value, name));
        }
        return values;
    }

    @Override
    public Collection<String> propertyNames(Object value) {
        if (value instanceof Document d) {
            return DOCUMENTS.propertyNames(d);
        } else if (value instanceof Map<?, ?> map) {
            List<String> names = new ArrayList<>();
            // Keys are turned into text with String.valueOf and keep the map's iteration order.
            map.keySet().forEach(key -> names.add(String.valueOf(key)));
            return names;
        }
        List<String> names = new ArrayList<>();
        ((SerializableStruct) value).serializeMembers(new MemberNames(names));
        return names;
    }

    @Override
    public Object value(Object object, String name) {
        if (object instanceof Document d) {
            return DOCUMENTS.value(d, name);
        } else if (object instanceof Map<?, ?> map) {
            return map.get(name);
        }
        SerializableStruct struct = (SerializableStruct) object;
        // Members missing from the written names, such as unset ones, return null without calling
        // getMemberValue. Each call serializes the struct's members again to build the name list.
        return propertyNames(struct).contains(name) ? struct.getMemberValue(struct.schema().member(name)) : null;
    }

    @Override
    public Object createNull() {
        return null;
    }

    @Override
    public Object createBoolean(boolean value) {
        return value;
    }

    @Override
    public Object createNumber(Number value) {
        return value;
    }

    @Override
    public Object createString(String value) {
        return value;
    }

    @Override
    public Object createArray(List<Object> values) {
        return values;
    }

    @Override
    public Object createObject(Map<String, Object> members) {
        // The members are copied into a LinkedHashMap, which keeps the order they were given in.
        return new LinkedHashMap<>(members);
    }

    /**
     * Records each written member's name in call order. Only these eight write methods add a name,
     * and the struct, list and map writers never call the consumer, so nested contents are not
     * visited.
     */
    private record MemberNames(List<String> names) implements ShapeSerializer {
        @Override
        public void writeStruct(Schema schema, SerializableStruct struct) {
            names.add(schema.memberName());
        }

        @Override
        public <T> void writeList(Schema schema, T listState, int size, BiConsumer<T, ShapeSerializer> consumer) {
            names.add(schema.memberName());
        }

        @Override
        public <T> void writeMap(Schema schema, T mapState, int size, BiConsumer<T, MapSerializer> consumer) {
            names.add(schema.memberName());
        }

        @Override
        public void writeBoolean(Schema schema, boolean value) {
            names.add(schema.memberName());
        }

        @Override
        public void writeInteger(Schema schema, int value) {
            names.add(schema.memberName());
        }

        @Override
        public void writeLong(Schema schema, long value) {
            names.add(schema.memberName());
        }

        @Override
        public void writeString(Schema schema, String value) {
            names.add(schema.memberName());
        }

        @Override
        public void writeDocument(Schema schema, Document value) {
            names.add(schema.memberName());
        }
    }
}
