// Stand-in for the framework error ThrottlingException (smithy.framework#ThrottlingException).
package software.amazon.smithy.java.framework.model;

import software.amazon.smithy.java.core.error.ModeledException;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

public final class ThrottlingException extends ModeledException {
    public static final Schema $SCHEMA = FrameworkSchemas.error("ThrottlingException");
    public static final ShapeId $ID = $SCHEMA.id();

    private ThrottlingException(String message) {
        super($SCHEMA, message);
    }

    public static ModeledException.Builder<ThrottlingException> builder() {
        return new ModeledException.Builder<>($SCHEMA, ThrottlingException::new);
    }
}
