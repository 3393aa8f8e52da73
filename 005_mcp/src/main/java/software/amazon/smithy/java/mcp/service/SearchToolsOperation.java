/*
 * Blocking handler contract for SearchTools, taking decoded input plus the request context and
 * returning the output synchronously, wrapped by Operation.of.
 */
package software.amazon.smithy.java.mcp.service;

import software.amazon.smithy.java.mcp.model.SearchToolsInput;
import software.amazon.smithy.java.mcp.model.SearchToolsOutput;
import software.amazon.smithy.java.server.RequestContext;
import software.amazon.smithy.utils.SmithyGenerated;

@FunctionalInterface
@SmithyGenerated
public interface SearchToolsOperation {
    SearchToolsOutput searchTools(SearchToolsInput input, RequestContext requestContext);
}
