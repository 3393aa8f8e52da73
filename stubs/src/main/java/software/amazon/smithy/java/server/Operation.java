// Stand-in for the Java server's operation: a name, its handler (sync or async), its model and its service.
package software.amazon.smithy.java.server;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import software.amazon.smithy.java.core.schema.ApiOperation;
import software.amazon.smithy.java.core.schema.SerializableStruct;

public final class Operation<I extends SerializableStruct, O extends SerializableStruct> {
    private final String name;
    private final BiFunction<I, RequestContext, O> function;
    private final BiFunction<I, RequestContext, CompletableFuture<O>> asyncFunction;
    private final ApiOperation<I, O> apiOperation;
    private final Service service;

    private Operation(
        String name,
        BiFunction<I, RequestContext, O> function,
        BiFunction<I, RequestContext, CompletableFuture<O>> asyncFunction,
        ApiOperation<I, O> apiOperation,
        Service service
    ) {
        this.name = name;
        this.function = function;
        this.asyncFunction = asyncFunction;
        this.apiOperation = apiOperation;
        this.service = service;
    }

    public static <I extends SerializableStruct, O extends SerializableStruct> Operation<I, O> of(
        String name,
        BiFunction<I, RequestContext, O> function,
        ApiOperation<I, O> apiOperation,
        Service service
    ) {
        return new Operation<>(name, function, null, apiOperation, service);
    }

    public static <I extends SerializableStruct, O extends SerializableStruct> Operation<I, O> ofAsync(
        String name,
        BiFunction<I, RequestContext, CompletableFuture<O>> function,
        ApiOperation<I, O> apiOperation,
        Service service
    ) {
        return new Operation<>(name, null, function, apiOperation, service);
    }

    public String name() {
        return name;
    }

    public ApiOperation<I, O> getApiOperation() {
        return apiOperation;
    }

    public Service getOwningService() {
        return service;
    }

    public boolean isAsync() {
        return asyncFunction != null;
    }

    public BiFunction<I, RequestContext, O> function() {
        return function;
    }

    public BiFunction<I, RequestContext, CompletableFuture<O>> asyncFunction() {
        return asyncFunction;
    }
}
