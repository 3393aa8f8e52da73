/*
 * Blocking handler contract for InstallTool: it gets the decoded input and the request context,
 * and returns the output directly rather than a future.
 */
package software.amazon.smithy.java.mcp.service;

import software.amazon.smithy.java.mcp.model.InstallToolInput;
import software.amazon.smithy.java.mcp.model.InstallToolOutput;
import software.amazon.smithy.java.server.RequestContext;
import software.amazon.smithy.utils.SmithyGenerated;

@FunctionalInterface
@SmithyGenerated
public interface InstallToolOperation {
    InstallToolOutput installTool(InstallToolInput input, RequestContext requestContext);
}
