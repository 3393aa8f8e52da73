// Stand-in for the Java framework's shape kinds.
package software.amazon.smithy.java.core.schema;

public enum ShapeType {
    BOOLEAN, INTEGER, LONG, DOUBLE, STRING, DOCUMENT, STRUCTURE, UNION, LIST, MAP, SERVICE
}
