// Stand-in for the Java framework's schemas of the model prelude's simple shapes.
package software.amazon.smithy.java.core.schema;

import software.amazon.smithy.model.shapes.ShapeId;

/**
 * Six schemas only; the real class also has blob, timestamp and more.
 */
public final class PreludeSchemas {
    public static final Schema STRING = Schema.createString(ShapeId.from("smithy.api#String"));
    public static final Schema BOOLEAN = Schema.createBoolean(ShapeId.from("smithy.api#Boolean"));
    public static final Schema INTEGER = Schema.createInteger(ShapeId.from("smithy.api#Integer"));
    public static final Schema LONG = Schema.createLong(ShapeId.from("smithy.api#Long"));
    public static final Schema DOUBLE = Schema.createDouble(ShapeId.from("smithy.api#Double"));
    public static final Schema DOCUMENT = Schema.createDocument(ShapeId.from("smithy.api#Document"));

    private PreludeSchemas() {
    }
}
