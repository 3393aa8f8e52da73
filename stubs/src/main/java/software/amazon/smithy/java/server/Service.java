// Stand-in for the Java server's view of a service: its operations, schema, errors and schemas.
package software.amazon.smithy.java.server;

import java.util.List;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaIndex;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.serde.TypeRegistry;

public interface Service {
    <I extends SerializableStruct, O extends SerializableStruct> Operation<I, O> getOperation(String operationName);

    List<Operation<? extends SerializableStruct, ? extends SerializableStruct>> getAllOperations();

    Schema schema();

    TypeRegistry typeRegistry();

    SchemaIndex schemaIndex();
}
