// Stand-in for the Java framework's lookup of schemas by shape id.
package software.amazon.smithy.java.core.schema;

import software.amazon.smithy.model.shapes.ShapeId;

public abstract class SchemaIndex {
    public abstract Schema getSchema(ShapeId id);
}
