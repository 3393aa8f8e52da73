// Stand-in for the Java framework's description of a modeled operation.
package software.amazon.smithy.java.core.schema;

public interface ApiOperation<I extends SerializableStruct, O extends SerializableStruct> {
    ShapeBuilder<I> inputBuilder();

    ShapeBuilder<O> outputBuilder();
}
