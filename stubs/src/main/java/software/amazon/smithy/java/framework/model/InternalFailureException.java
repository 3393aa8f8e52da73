// Stand-in for the framework error InternalFailureException (smithy.framework#InternalFailureException).
package software.amazon.smithy.java.framework.model;

import software.amazon.smithy.java.core.error.ModeledException;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

public final class InternalFailureException extends ModeledException {
    public static final Schema $SCHEMA = FrameworkSchemas.error("InternalFailureException");
    public static final ShapeId $ID = $SCHEMA.id();

    private InternalFailureException(String message) {
        super($SCHEMA, message);
    }

    public static ModeledException.Builder<InternalFailureException> builder() {
        return new ModeledException.Builder<>($SCHEMA, InternalFailureException::new);
    }
}
