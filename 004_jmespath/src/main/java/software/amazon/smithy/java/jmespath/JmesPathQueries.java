package software.amazon.smithy.java.jmespath;

import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.jmespath.JmespathExpression;

/**
 * Static helpers that evaluate a JMESPath expression, choosing the runtime by the type of input.
 */
public final class JmesPathQueries {
    private JmesPathQueries() {}

    /**
     * Perform a JMESPath query against a Document object.
     *
     * @param expression Expression to execute.
     * @param document document to execute the query against.
     * @return result value, null if no value matched.
     */
    public static Document query(JmespathExpression expression, Document document) {
        // Documents are walked through the Document runtime, so the result is also a Document.
        return expression.evaluate(document, DocumentJmespathRuntime.INSTANCE);
    }

    /**
     * Perform a JMESPath query against a SerializableStruct object.
     *
     * @param expression Expression to execute.
     * @param value the SerializableStruct object to execute the query against.
     * @return result value, null if no value matched.
     */
    public static Object query(JmespathExpression expression, SerializableStruct value) {
        // Structs go through the generated-type runtime, so the result is typed as Object.
        return expression.evaluate(value, GeneratedTypeJmespathRuntime.INSTANCE);
    }
}
