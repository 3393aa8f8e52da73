/*
 * Non-blocking counterpart of the InstallTool handler; because it returns a CompletableFuture, the
 * builder wraps it with Operation.ofAsync instead of Operation.of.
 */
package software.amazon.smithy.java.mcp.service;

import java.util.concurrent.CompletableFuture;

import software.amazon.smithy.java.mcp.model.InstallToolInput;
import software.amazon.smithy.java.mcp.model.InstallToolOutput;
import software.amazon.smithy.java.server.RequestContext;
import software.amazon.smithy.utils.SmithyGenerated;

@FunctionalInterface
@SmithyGenerated
public interface InstallToolOperationAsync {
    CompletableFuture<InstallToolOutput> installTool(InstallToolInput input, RequestContext requestContext);
}
