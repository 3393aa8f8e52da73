// Stand-in for the framework error UnknownOperationException (smithy.framework#UnknownOperationException).
package software.amazon.smithy.java.framework.model;

import software.amazon.smithy.java.core.error.ModeledException;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

public final class UnknownOperationException extends ModeledException {
    public static final Schema $SCHEMA = FrameworkSchemas.error("UnknownOperationException");
    public static final ShapeId $ID = $SCHEMA.id();

    private UnknownOperationException(String message) {
        super($SCHEMA, message);
    }

    public static ModeledException.Builder<UnknownOperationException> builder() {
        return new ModeledException.Builder<>($SCHEMA, UnknownOperationException::new);
    }
}
