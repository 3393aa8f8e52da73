/*
 * Serializes and deserializes the list shapes that the model structures share: ExecSpec lists,
 * string argument lists and validation field lists. Each list has a stateless serializer singleton
 * that writes every element under the list's member schema. Each also has a static read method
 * that collects elements through a matching member consumer. The read methods return new mutable
 * ArrayLists, which callers such as GenericBundle.Builder then hold.
 */
package software.amazon.smithy.mcp.bundle.api.model;

import java.util.function.BiConsumer;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.framework.model.ValidationExceptionField;

final class SharedSerde {

    private SharedSerde() {}

    /**
     * Passed to writeList together with the list size; accept then emits the elements in list
     * order.
     */
    static final class ExecSpecsSerializer implements BiConsumer<java.util.List<ExecSpec>, ShapeSerializer> {

        static final ExecSpecsSerializer INSTANCE = new ExecSpecsSerializer();

        @Override
        public void accept(java.util.List<ExecSpec> values, ShapeSerializer ser) {
            for (var value : values) {
                // Each element is written as a struct under the ExecSpecs member schema, whatever
                // member schema the list itself was written under.
                ser.writeStruct(Schemas.EXEC_SPECS.listMember(), value);
            }
        }
    }

    static java.util.List<ExecSpec> deserializeExecSpecs(Schema schema, ShapeDeserializer deserializer) {
        // A containerSize of -1 means the length is not known in advance, so the list grows on
        // demand. Otherwise it is sized exactly; for example, a known size of 3 gives an ArrayList
        // with capacity 3.
        int size = deserializer.containerSize();
        java.util.List<ExecSpec> result = size == -1 ? new java.util.ArrayList<>() : new java.util.ArrayList<>(size);
        // The consumer is called once per element, with result passed as its state.
        deserializer.readList(schema, result, ExecSpecs$MemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ExecSpecs$MemberDeserializer
            implements
                ShapeDeserializer.ListMemberConsumer<java.util.List<ExecSpec>> {

        static final ExecSpecs$MemberDeserializer INSTANCE = new ExecSpecs$MemberDeserializer();

        @Override
        public void accept(java.util.List<ExecSpec> state, ShapeDeserializer de) {
            // Null elements are dropped, not stored, so input [a, null, b] yields the two-element
            // list [a, b].
            if (de.isNull()) {
                return;
            }
            // Each element is built by its own ExecSpec builder, read against the list member
            // schema.
            state.add(ExecSpec.builder().deserializeMember(de, Schemas.EXEC_SPECS.listMember()).build());
        }
    }

    static final class ArgListSerializer implements BiConsumer<java.util.List<String>, ShapeSerializer> {

        static final ArgListSerializer INSTANCE = new ArgListSerializer();

        @Override
        public void accept(java.util.List<String> values, ShapeSerializer ser) {
            for (var value : values) {
                // Strings are written one by one under the ArgList member schema.
                ser.writeString(Schemas.ARG_LIST.listMember(), value);
            }
        }
    }

    static java.util.List<String> deserializeArgList(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        // Pre-sized by the same rule as deserializeExecSpecs, where -1 means the size is unknown.
        java.util.List<String> result = size == -1 ? new java.util.ArrayList<>() : new java.util.ArrayList<>(size);
        deserializer.readList(schema, result, ArgList$MemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ArgList$MemberDeserializer
            implements
                ShapeDeserializer.ListMemberConsumer<java.util.List<String>> {

        static final ArgList$MemberDeserializer INSTANCE = new ArgList$MemberDeserializer();

        @Override
        public void accept(java.util.List<String> state, ShapeDeserializer de) {
            // Null entries in the argument list are skipped, so the result never contains null.
            if (de.isNull()) {
                return;
            }
            state.add(de.readString(Schemas.ARG_LIST.listMember()));
        }
    }

    static final class ValidationExceptionFieldListSerializer
            implements
                BiConsumer<java.util.List<ValidationExceptionField>, ShapeSerializer> {

        static final ValidationExceptionFieldListSerializer INSTANCE = new ValidationExceptionFieldListSerializer();

        @Override
        public void accept(java.util.List<ValidationExceptionField> values, ShapeSerializer ser) {
            for (var value : values) {
                // Each validation field is written as a struct under the member schema of its
                // list.
                ser.writeStruct(Schemas.VALIDATION_EXCEPTION_FIELD_LIST.listMember(), value);
            }
        }
    }

    static java.util.List<ValidationExceptionField> deserializeValidationExceptionFieldList(Schema schema,
            ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        java.util.List<ValidationExceptionField> result =
                size == -1 ? new java.util.ArrayList<>() : new java.util.ArrayList<>(size);
        deserializer.readList(schema, result, ValidationExceptionFieldList$MemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ValidationExceptionFieldList$MemberDeserializer
            implements
                ShapeDeserializer.ListMemberConsumer<java.util.List<ValidationExceptionField>> {

        static final ValidationExceptionFieldList$MemberDeserializer INSTANCE =
                new ValidationExceptionFieldList$MemberDeserializer();

        @Override
        public void accept(java.util.List<ValidationExceptionField> state, ShapeDeserializer de) {
            // Null elements are skipped here as well, so only built fields reach the list.
            if (de.isNull()) {
                return;
            }
            state.add(ValidationExceptionField.builder()
                    .deserializeMember(de, Schemas.VALIDATION_EXCEPTION_FIELD_LIST.listMember())
                    .build());
        }
    }
}
