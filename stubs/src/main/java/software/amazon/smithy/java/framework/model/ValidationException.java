// Stand-in for the framework error ValidationException (smithy.framework#ValidationException).
package software.amazon.smithy.java.framework.model;

import software.amazon.smithy.java.core.error.ModeledException;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

public final class ValidationException extends ModeledException {
    /**
     * Only a message member is built here; Smithy's smithy.framework#ValidationException shape
     * also has a fieldList member, which this stub lacks.
     */
    public static final Schema $SCHEMA = FrameworkSchemas.error("ValidationException");
    public static final ShapeId $ID = $SCHEMA.id();

    private ValidationException(String message) {
        super($SCHEMA, message);
    }

    public static ModeledException.Builder<ValidationException> builder() {
        return new ModeledException.Builder<>($SCHEMA, ValidationException::new);
    }
}
