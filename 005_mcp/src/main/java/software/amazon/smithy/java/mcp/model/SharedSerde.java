/*
 * Holds the list serialization helpers for the two list shapes, prompt infos and tool names. Each
 * serializer is a BiConsumer that the owning struct passes to writeList, and it writes every
 * element with the list's member schema. Each deserializer sizes an ArrayList from containerSize
 * and then lets readList call a member consumer once per element. The member consumer appends each
 * element and drops null elements.
 */
package software.amazon.smithy.java.mcp.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;

final class SharedSerde {

    private SharedSerde() {}

    static final class PromptInfoListSerializer implements BiConsumer<List<PromptInfo>, ShapeSerializer> {
        static final PromptInfoListSerializer INSTANCE = new PromptInfoListSerializer();

        @Override
        public void accept(List<PromptInfo> values, ShapeSerializer serializer) {
            for (var value : values) {
                // Each PromptInfo is written as a struct under the list's element schema.
                serializer.writeStruct(Schemas.PROMPT_INFO_LIST.listMember(), value);
            }
        }
    }

    static List<PromptInfo> deserializePromptInfoList(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        // A containerSize of -1 means the length is unknown, so the list grows from its default
        // capacity. A size of 3, for example, preallocates room for three elements.
        List<PromptInfo> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        deserializer.readList(schema, result, PromptInfoListMemberDeserializer.INSTANCE);
        return result;
    }

    private static final class PromptInfoListMemberDeserializer
        implements ShapeDeserializer.ListMemberConsumer<List<PromptInfo>> {
        static final PromptInfoListMemberDeserializer INSTANCE = new PromptInfoListMemberDeserializer();

        @Override
        public void accept(List<PromptInfo> state, ShapeDeserializer deserializer) {
            // Null elements are dropped, so an input of [a, null] yields a list of one.
            if (deserializer.isNull()) {
                return;
            }
            // Each element goes through a fresh PromptInfo builder read as the list member, then
            // build().
            state.add(PromptInfo.builder().deserializeMember(deserializer, Schemas.PROMPT_INFO_LIST.listMember()).build());
        }
    }

    static final class ToolNamesSerializer implements BiConsumer<List<String>, ShapeSerializer> {
        static final ToolNamesSerializer INSTANCE = new ToolNamesSerializer();

        @Override
        public void accept(List<String> values, ShapeSerializer serializer) {
            for (var value : values) {
                serializer.writeString(Schemas.TOOL_NAMES.listMember(), value);
            }
        }
    }

    static List<String> deserializeToolNames(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        // Same sizing rule as for prompt infos: -1 gives a default ArrayList, and any other size
        // preallocates that capacity.
        List<String> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        deserializer.readList(schema, result, ToolNamesMemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ToolNamesMemberDeserializer implements ShapeDeserializer.ListMemberConsumer<List<String>> {
        static final ToolNamesMemberDeserializer INSTANCE = new ToolNamesMemberDeserializer();

        @Override
        public void accept(List<String> state, ShapeDeserializer deserializer) {
            // Null entries are skipped, so the result holds only non-null strings.
            if (deserializer.isNull()) {
                return;
            }
            state.add(deserializer.readString(Schemas.TOOL_NAMES.listMember()));
        }
    }
}
