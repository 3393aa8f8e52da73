/*
 * Singleton operation descriptor that pairs SearchToolsInput with SearchToolsOutput. instance()
 * returns the one shared object, and each builder method returns a fresh builder, which callers
 * use to read a Document into the input type.
 */
package software.amazon.smithy.java.mcp.model;

import software.amazon.smithy.java.core.schema.ApiOperation;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class SearchTools implements ApiOperation<SearchToolsInput, SearchToolsOutput> {

    private static final SearchTools $INSTANCE = new SearchTools();

    private SearchTools() {}

    public static SearchTools instance() {
        return $INSTANCE;
    }

    @Override
    public ShapeBuilder<SearchToolsInput> inputBuilder() {
        return SearchToolsInput.builder();
    }

    @Override
    public ShapeBuilder<SearchToolsOutput> outputBuilder() {
        return SearchToolsOutput.builder();
    }
}
