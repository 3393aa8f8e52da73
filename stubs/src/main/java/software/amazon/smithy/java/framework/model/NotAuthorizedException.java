// Stand-in for the framework error NotAuthorizedException (smithy.framework#NotAuthorizedException).
package software.amazon.smithy.java.framework.model;

import software.amazon.smithy.java.core.error.ModeledException;
import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.model.shapes.ShapeId;

public final class NotAuthorizedException extends ModeledException {
    public static final Schema $SCHEMA = FrameworkSchemas.error("NotAuthorizedException");
    public static final ShapeId $ID = $SCHEMA.id();

    private NotAuthorizedException(String message) {
        super($SCHEMA, message);
    }

    public static ModeledException.Builder<NotAuthorizedException> builder() {
        return new ModeledException.Builder<>($SCHEMA, NotAuthorizedException::new);
    }
}
