/*
 * Singleton operation descriptor that pairs InstallToolInput with InstallToolOutput. Each
 * inputBuilder and outputBuilder call returns a new builder from the shape's static builder
 * method, so callers never share builder state.
 */
package software.amazon.smithy.java.mcp.model;

import software.amazon.smithy.java.core.schema.ApiOperation;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class InstallTool implements ApiOperation<InstallToolInput, InstallToolOutput> {

    private static final InstallTool $INSTANCE = new InstallTool();

    private InstallTool() {}

    public static InstallTool instance() {
        return $INSTANCE;
    }

    @Override
    public ShapeBuilder<InstallToolInput> inputBuilder() {
        return InstallToolInput.builder();
    }

    @Override
    public ShapeBuilder<InstallToolOutput> outputBuilder() {
        return InstallToolOutput.builder();
    }
}
