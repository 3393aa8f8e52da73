/*
 * Asynchronous SearchTools handler contract returning a CompletableFuture; passing one to the
 * builder makes it wrap the handler with Operation.ofAsync instead of Operation.of.
 */
package software.amazon.smithy.java.mcp.service;

import java.util.concurrent.CompletableFuture;

import software.amazon.smithy.java.mcp.model.SearchToolsInput;
import software.amazon.smithy.java.mcp.model.SearchToolsOutput;
import software.amazon.smithy.java.server.RequestContext;
import software.amazon.smithy.utils.SmithyGenerated;

@FunctionalInterface
@SmithyGenerated
public interface SearchToolsOperationAsync {
    CompletableFuture<SearchToolsOutput> searchTools(SearchToolsInput input, RequestContext requestContext);
}
