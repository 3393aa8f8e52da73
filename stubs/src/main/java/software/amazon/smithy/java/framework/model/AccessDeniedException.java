// Stand-in for the framework error AccessDeniedException (smithy.framework#AccessDeniedException).
package software.amazon.smithy.java.framework.model;

import software.amazon.smithy.java.core.error.ModeledException;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

public final class AccessDeniedException extends ModeledException {
    public static final Schema $SCHEMA = FrameworkSchemas.error("AccessDeniedException");
    public static final ShapeId $ID = $SCHEMA.id();

    private AccessDeniedException(String message) {
        super($SCHEMA, message);
    }

    public static ModeledException.Builder<AccessDeniedException> builder() {
        return new ModeledException.Builder<>($SCHEMA, AccessDeniedException::new);
    }
}
