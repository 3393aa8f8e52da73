/*
 * Adapts Document trees to the JMESPath runtime model through a single shared instance. Java null
 * stands for JSON null: typeOf maps it to NULL and createNull returns it. Reads delegate to
 * Document accessors, and every created value is built with Document.of.
 */
package software.amazon.smithy.java.jmespath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.jmespath.JmespathRuntime;

/**
 * JMESPath runtime over Documents; JSON null is Java null and every created value is a Document.
 */
public final class DocumentJmespathRuntime implements JmespathRuntime<Document> {
    public static final DocumentJmespathRuntime INSTANCE = new DocumentJmespathRuntime();

    private DocumentJmespathRuntime() {}

    @Override
    public RuntimeType typeOf(Document value) {
        if (value == null) {
            return RuntimeType.NULL;
        }
        // Only boolean, the three numeric types, string and list are named here; every other
        // document type, maps included, is reported as OBJECT.
        return switch (value.type()) {
            case BOOLEAN -> RuntimeType.BOOLEAN;
            case INTEGER, LONG, DOUBLE -> RuntimeType.NUMBER;
            case STRING -> RuntimeType.STRING;
            case LIST -> RuntimeType.ARRAY;
            default -> RuntimeType.OBJECT;
        };
    }

    @Override
    public boolean asBoolean(Document value) {
        return value.asBoolean();
    }

    @Override
    public Number asNumber(Document value) {
        return value.asNumber();
    }

    @Override
    public String asString(Document value) {
        return value.asString();
    }

    @Override
    public List<Document> asList(Document value) {
        // For a non-array value the member values of its string map are copied into a new list, so
        // an object yields its values, with the keys dropped.
        return typeOf(value) == RuntimeType.ARRAY ? value.asList() : new ArrayList<>(value.asStringMap().values());
    }

    @Override
    public Collection<String> propertyNames(Document value) {
        return value.asStringMap().keySet();
    }

    @Override
    public Document value(Document object, String name) {
        return object.getMember(name);
    }

    @Override
    public Document createNull() {
        return null;
    }

    @Override
    public Document createBoolean(boolean value) {
        return Document.of(value);
    }

    @Override
    public Document createNumber(Number value) {
        // Integer and Long keep their exact type; any other Number goes through doubleValue, so a
        // Short 7 becomes a double document of 7.0.
        if (value instanceof Integer i) {
            return Document.of(i);
        } else if (value instanceof Long l) {
            return Document.of(l);
        }
        return Document.of(value.doubleValue());
    }

    @Override
    public Document createString(String value) {
        return Document.of(value);
    }

    @Override
    public Document createArray(List<Document> values) {
        return Document.of(values);
    }

    @Override
    public Document createObject(Map<String, Document> members) {
        return Document.of(members);
    }
}
