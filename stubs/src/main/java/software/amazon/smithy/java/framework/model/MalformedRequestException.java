// Stand-in for the framework error MalformedRequestException (smithy.framework#MalformedRequestException).
package software.amazon.smithy.java.framework.model;

import software.amazon.smithy.java.core.error.ModeledException;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

public final class MalformedRequestException extends ModeledException {
    public static final Schema $SCHEMA = FrameworkSchemas.error("MalformedRequestException");
    public static final ShapeId $ID = $SCHEMA.id();

    private MalformedRequestException(String message) {
        super($SCHEMA, message);
    }

    public static ModeledException.Builder<MalformedRequestException> builder() {
        return new ModeledException.Builder<>($SCHEMA, MalformedRequestException::new);
    }
}
