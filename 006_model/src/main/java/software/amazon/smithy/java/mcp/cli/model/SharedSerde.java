/*
 * Converts this model's list and map shapes to and from a ShapeSerializer or ShapeDeserializer,
 * with one group of helpers per shape. Each shape has a serializer singleton that walks the
 * collection and writes every element or entry with the member schemas taken from Schemas. It also
 * has a static deserialize method that presizes a collection from containerSize and hands it to
 * readList or readStringMap, plus a private consumer that those calls use to add each element or
 * entry. Struct values are written with writeStruct and rebuilt through their type's builder and
 * deserializeMember. No helper holds fields, so the shared instances serve every call.
 */
package software.amazon.smithy.java.mcp.cli.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.serde.MapSerializer;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.document.Document;
import software.amazon.smithy.java.framework.model.ValidationExceptionField;
import software.amazon.smithy.mcp.bundle.api.model.ExecSpec;

// Shared serializers and deserializers for list and map shapes
final class SharedSerde {

    /**
     * Writes each ExecSpec in the list's iteration order as a struct. It emits only the elements
     * and starts no list of its own, so whatever passes it in must have begun the list.
     */
    static final class ExecSpecsSerializer implements BiConsumer<List<ExecSpec>, ShapeSerializer> {
        /**
         * Holds no fields, so this one instance is reused for every ExecSpec list instead of
         * allocating a serializer per call.
         */
        static final ExecSpecsSerializer INSTANCE = new ExecSpecsSerializer();

        @Override
        public void accept(List<ExecSpec> values, ShapeSerializer serializer) {
            for (var value : values) {
                // The list's member schema is passed rather than the list schema, so each element
                // is written as an ExecSpec shape.
                serializer.writeStruct(Schemas.EXEC_SPECS.listMember(), value);
            }
        }
    }

    /**
     * The code treats -1 from containerSize as an unknown length and starts an ArrayList at
     * default capacity that grows as elements arrive. Any other value presizes the list; for
     * example, 5 allocates room for exactly 5 elements. The same list object is filled by readList
     * and returned, and it is empty but never null when no elements are read.
     */
    static List<ExecSpec> deserializeExecSpecs(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        List<ExecSpec> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        // schema is the caller's list schema, but the consumer reads every element with
        // Schemas.EXEC_SPECS.listMember(), whichever list schema was passed here.
        deserializer.readList(schema, result, ExecSpecsMemberDeserializer.INSTANCE);
        return result;
    }

    /**
     * Reached only through deserializeExecSpecs, which supplies the list it appends to as the
     * state argument.
     */
    private static final class ExecSpecsMemberDeserializer implements ShapeDeserializer.ListMemberConsumer<List<ExecSpec>> {
        static final ExecSpecsMemberDeserializer INSTANCE = new ExecSpecsMemberDeserializer();

        @Override
        public void accept(List<ExecSpec> state, ShapeDeserializer deserializer) {
            // A null element is not added, so an encoded list of [a, null, b] yields a two-element
            // list holding a and b.
            if (deserializer.isNull()) {
                return;
            }
            // Builds a fresh ExecSpec per element. The builder reads the struct's members from the
            // deserializer, and build() produces the value appended in read order.
            state.add(ExecSpec.builder().deserializeMember(deserializer, Schemas.EXEC_SPECS.listMember()).build());
        }
    }

    /**
     * Writes each argument string in order under the ARG_LIST member schema, so a list of ["-v",
     * "x"] produces two string writes.
     */
    static final class ArgListSerializer implements BiConsumer<List<String>, ShapeSerializer> {
        static final ArgListSerializer INSTANCE = new ArgListSerializer();

        @Override
        public void accept(List<String> values, ShapeSerializer serializer) {
            for (var value : values) {
                serializer.writeString(Schemas.ARG_LIST.listMember(), value);
            }
        }
    }

    /**
     * Uses the same presizing as deserializeExecSpecs, but elements are plain strings read
     * directly rather than rebuilt through a builder.
     */
    static List<String> deserializeArgList(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        List<String> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        deserializer.readList(schema, result, ArgListMemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ArgListMemberDeserializer implements ShapeDeserializer.ListMemberConsumer<List<String>> {
        static final ArgListMemberDeserializer INSTANCE = new ArgListMemberDeserializer();

        @Override
        public void accept(List<String> state, ShapeDeserializer deserializer) {
            // Null elements are dropped, so later elements shift down. For example, [a, null, b]
            // puts b at index 1 instead of 2.
            if (deserializer.isNull()) {
                return;
            }
            state.add(deserializer.readString(Schemas.ARG_LIST.listMember()));
        }
    }

    /**
     * Emits one entry per key in the map's own iteration order. writeEntry gets the TIMINGS key
     * member schema for the key and TimingsValueSerializer for the value.
     */
    static final class TimingsSerializer implements BiConsumer<Map<String, Long>, MapSerializer> {
        static final TimingsSerializer INSTANCE = new TimingsSerializer();

        @Override
        public void accept(Map<String, Long> values, MapSerializer serializer) {
            for (var valueEntry : values.entrySet()) {
                serializer.writeEntry(
                    Schemas.TIMINGS.mapKeyMember(),
                    valueEntry.getKey(),
                    valueEntry.getValue(),
                    TimingsValueSerializer.INSTANCE);
            }
        }
    }

    /**
     * Writes the value half of a timings entry with the map's value member schema. Only
     * TimingsSerializer passes it to writeEntry.
     */
    private static final class TimingsValueSerializer implements BiConsumer<Long, ShapeSerializer> {
        private static final TimingsValueSerializer INSTANCE = new TimingsValueSerializer();

        @Override
        public void accept(Long value, ShapeSerializer serializer) {
            serializer.writeLong(Schemas.TIMINGS.mapValueMember(), value);
        }
    }

    /**
     * Reads timings into a LinkedHashMap so entries keep the order they were read in, and
     * TimingsSerializer later writes them back in that same order. Keys are handled by
     * readStringMap itself, and only values go through the consumer.
     */
    static Map<String, Long> deserializeTimings(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        Map<String, Long> result = (size == -1) ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(size);
        // For a repeated key, the consumer's put replaces the earlier value while LinkedHashMap
        // keeps the key at its first position. For example, a=1, b=2, a=3 ends as a=3, b=2.
        deserializer.readStringMap(schema, result, TimingsValueDeserializer.INSTANCE);
        return result;
    }

    private static final class TimingsValueDeserializer implements ShapeDeserializer.MapMemberConsumer<String, Map<String, Long>> {
        static final TimingsValueDeserializer INSTANCE = new TimingsValueDeserializer();

        @Override
        public void accept(Map<String, Long> state, String key, ShapeDeserializer deserializer) {
            // A null value is consumed with readNull and its key is omitted, so an entry a: null
            // leaves no "a" key in the result rather than mapping it to null.
            if (deserializer.isNull()) {
                deserializer.readNull();
                return;
            }
            // The Long is read with the TIMINGS value member schema, which matches the schema
            // TimingsValueSerializer writes with.
            state.put(key, deserializer.readLong(Schemas.TIMINGS.mapValueMember()));
        }
    }

    /**
     * Writes string-to-string entries, with keys under the PROPERTIES key member schema and values
     * handed to PropertiesValueSerializer.
     */
    static final class PropertiesSerializer implements BiConsumer<Map<String, String>, MapSerializer> {
        static final PropertiesSerializer INSTANCE = new PropertiesSerializer();

        @Override
        public void accept(Map<String, String> values, MapSerializer serializer) {
            for (var valueEntry : values.entrySet()) {
                serializer.writeEntry(
                    Schemas.PROPERTIES.mapKeyMember(),
                    valueEntry.getKey(),
                    valueEntry.getValue(),
                    PropertiesValueSerializer.INSTANCE);
            }
        }
    }

    /**
     * Writes the value half of a properties entry. It is kept separate from the env-var value
     * writer so each map writes under its own shape's value member schema.
     */
    private static final class PropertiesValueSerializer implements BiConsumer<String, ShapeSerializer> {
        private static final PropertiesValueSerializer INSTANCE = new PropertiesValueSerializer();

        @Override
        public void accept(String value, ShapeSerializer serializer) {
            serializer.writeString(Schemas.PROPERTIES.mapValueMember(), value);
        }
    }

    /**
     * Follows the same steps as deserializeTimings but with string values. An encoded map with no
     * entries returns an empty LinkedHashMap, never null.
     */
    static Map<String, String> deserializeProperties(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        Map<String, String> result = (size == -1) ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(size);
        deserializer.readStringMap(schema, result, PropertiesValueDeserializer.INSTANCE);
        return result;
    }

    private static final class PropertiesValueDeserializer implements ShapeDeserializer.MapMemberConsumer<String, Map<String, String>> {
        static final PropertiesValueDeserializer INSTANCE = new PropertiesValueDeserializer();

        @Override
        public void accept(Map<String, String> state, String key, ShapeDeserializer deserializer) {
            // A null value is read off with readNull and skipped, so that property key is absent
            // from the result rather than present with no value.
            if (deserializer.isNull()) {
                deserializer.readNull();
                return;
            }
            state.put(key, deserializer.readString(Schemas.PROPERTIES.mapValueMember()));
        }
    }

    /**
     * Each value is a Document and is passed whole to writeDocument under the MCP_SERVER_CONFIGS
     * value member schema, with no conversion to a typed struct.
     */
    static final class McpServerConfigsSerializer implements BiConsumer<Map<String, Document>, MapSerializer> {
        static final McpServerConfigsSerializer INSTANCE = new McpServerConfigsSerializer();

        @Override
        public void accept(Map<String, Document> values, MapSerializer serializer) {
            for (var valueEntry : values.entrySet()) {
                serializer.writeEntry(
                    Schemas.MCP_SERVER_CONFIGS.mapKeyMember(),
                    valueEntry.getKey(),
                    valueEntry.getValue(),
                    McpServerConfigsValueSerializer.INSTANCE);
            }
        }
    }

    private static final class McpServerConfigsValueSerializer implements BiConsumer<Document, ShapeSerializer> {
        private static final McpServerConfigsValueSerializer INSTANCE = new McpServerConfigsValueSerializer();

        @Override
        public void accept(Document value, ShapeSerializer serializer) {
            serializer.writeDocument(Schemas.MCP_SERVER_CONFIGS.mapValueMember(), value);
        }
    }

    /**
     * Reads server configs into an insertion-ordered map keyed by the string keys readStringMap
     * supplies. As in the other map readers, a containerSize of -1 leaves the map at default
     * capacity.
     */
    static Map<String, Document> deserializeMcpServerConfigs(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        Map<String, Document> result = (size == -1) ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(size);
        deserializer.readStringMap(schema, result, McpServerConfigsValueDeserializer.INSTANCE);
        return result;
    }

    private static final class McpServerConfigsValueDeserializer implements ShapeDeserializer.MapMemberConsumer<String, Map<String, Document>> {
        static final McpServerConfigsValueDeserializer INSTANCE = new McpServerConfigsValueDeserializer();

        @Override
        public void accept(Map<String, Document> state, String key, ShapeDeserializer deserializer) {
            // A null document is consumed and its key skipped, so the result never maps a key to
            // null.
            if (deserializer.isNull()) {
                deserializer.readNull();
                return;
            }
            // readDocument takes no schema, so each value is read as a generic Document rather
            // than through a member schema like the other map values in this class.
            state.put(key, deserializer.readDocument());
        }
    }

    /**
     * Matches PropertiesSerializer except for the schema. Keeping it separate ties the written key
     * and value member schemas to ENV_VARS.
     */
    static final class EnvVarsSerializer implements BiConsumer<Map<String, String>, MapSerializer> {
        static final EnvVarsSerializer INSTANCE = new EnvVarsSerializer();

        @Override
        public void accept(Map<String, String> values, MapSerializer serializer) {
            for (var valueEntry : values.entrySet()) {
                serializer.writeEntry(
                    Schemas.ENV_VARS.mapKeyMember(),
                    valueEntry.getKey(),
                    valueEntry.getValue(),
                    EnvVarsValueSerializer.INSTANCE);
            }
        }
    }

    /**
     * Writes each environment value string under the ENV_VARS value member schema.
     */
    private static final class EnvVarsValueSerializer implements BiConsumer<String, ShapeSerializer> {
        private static final EnvVarsValueSerializer INSTANCE = new EnvVarsValueSerializer();

        @Override
        public void accept(String value, ShapeSerializer serializer) {
            serializer.writeString(Schemas.ENV_VARS.mapValueMember(), value);
        }
    }

    /**
     * Reads environment variables into a LinkedHashMap, which keeps the read order of the keys on
     * output.
     */
    static Map<String, String> deserializeEnvVars(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        Map<String, String> result = (size == -1) ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(size);
        deserializer.readStringMap(schema, result, EnvVarsValueDeserializer.INSTANCE);
        return result;
    }

    private static final class EnvVarsValueDeserializer implements ShapeDeserializer.MapMemberConsumer<String, Map<String, String>> {
        static final EnvVarsValueDeserializer INSTANCE = new EnvVarsValueDeserializer();

        @Override
        public void accept(Map<String, String> state, String key, ShapeDeserializer deserializer) {
            // An environment key whose value is null is dropped after readNull consumes the value,
            // so the resulting map holds only keys with string values.
            if (deserializer.isNull()) {
                deserializer.readNull();
                return;
            }
            state.put(key, deserializer.readString(Schemas.ENV_VARS.mapValueMember()));
        }
    }

    /**
     * Handles Long-valued entries like TimingsSerializer, but keys and values are written with
     * COUNTERS member schemas.
     */
    static final class CountersSerializer implements BiConsumer<Map<String, Long>, MapSerializer> {
        static final CountersSerializer INSTANCE = new CountersSerializer();

        @Override
        public void accept(Map<String, Long> values, MapSerializer serializer) {
            for (var valueEntry : values.entrySet()) {
                serializer.writeEntry(
                    Schemas.COUNTERS.mapKeyMember(),
                    valueEntry.getKey(),
                    valueEntry.getValue(),
                    CountersValueSerializer.INSTANCE);
            }
        }
    }

    private static final class CountersValueSerializer implements BiConsumer<Long, ShapeSerializer> {
        private static final CountersValueSerializer INSTANCE = new CountersValueSerializer();

        @Override
        public void accept(Long value, ShapeSerializer serializer) {
            serializer.writeLong(Schemas.COUNTERS.mapValueMember(), value);
        }
    }

    /**
     * Reads counters the same way deserializeTimings does, with LinkedHashMap order and presizing
     * from containerSize.
     */
    static Map<String, Long> deserializeCounters(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        Map<String, Long> result = (size == -1) ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(size);
        deserializer.readStringMap(schema, result, CountersValueDeserializer.INSTANCE);
        return result;
    }

    private static final class CountersValueDeserializer implements ShapeDeserializer.MapMemberConsumer<String, Map<String, Long>> {
        static final CountersValueDeserializer INSTANCE = new CountersValueDeserializer();

        @Override
        public void accept(Map<String, Long> state, String key, ShapeDeserializer deserializer) {
            // A null counter value is consumed and its key omitted, so a missing value never
            // appears as a zero or null entry.
            if (deserializer.isNull()) {
                deserializer.readNull();
                return;
            }
            state.put(key, deserializer.readLong(Schemas.COUNTERS.mapValueMember()));
        }
    }

    /**
     * Each value is a McpBundleConfig struct, written through McpBundleConfigsValueSerializer and
     * writeStruct under the map's value member schema.
     */
    static final class McpBundleConfigsSerializer implements BiConsumer<Map<String, McpBundleConfig>, MapSerializer> {
        static final McpBundleConfigsSerializer INSTANCE = new McpBundleConfigsSerializer();

        @Override
        public void accept(Map<String, McpBundleConfig> values, MapSerializer serializer) {
            for (var valueEntry : values.entrySet()) {
                serializer.writeEntry(
                    Schemas.MCP_BUNDLE_CONFIGS.mapKeyMember(),
                    valueEntry.getKey(),
                    valueEntry.getValue(),
                    McpBundleConfigsValueSerializer.INSTANCE);
            }
        }
    }

    private static final class McpBundleConfigsValueSerializer implements BiConsumer<McpBundleConfig, ShapeSerializer> {
        private static final McpBundleConfigsValueSerializer INSTANCE = new McpBundleConfigsValueSerializer();

        @Override
        public void accept(McpBundleConfig value, ShapeSerializer serializer) {
            serializer.writeStruct(Schemas.MCP_BUNDLE_CONFIGS.mapValueMember(), value);
        }
    }

    /**
     * Reads bundle configs keyed by string, presizing the LinkedHashMap when containerSize reports
     * a length.
     */
    static Map<String, McpBundleConfig> deserializeMcpBundleConfigs(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        Map<String, McpBundleConfig> result = (size == -1) ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(size);
        deserializer.readStringMap(schema, result, McpBundleConfigsValueDeserializer.INSTANCE);
        return result;
    }

    private static final class McpBundleConfigsValueDeserializer implements ShapeDeserializer.MapMemberConsumer<String, Map<String, McpBundleConfig>> {
        static final McpBundleConfigsValueDeserializer INSTANCE = new McpBundleConfigsValueDeserializer();

        @Override
        public void accept(Map<String, McpBundleConfig> state, String key, ShapeDeserializer deserializer) {
            if (deserializer.isNull()) {
                deserializer.readNull();
                return;
            }
            // Rebuilds each bundle config through its builder using the MCP_BUNDLE_CONFIGS value
            // member schema, and stores it under the key readStringMap provided.
            state.put(key,
                    McpBundleConfig.builder().deserializeMember(deserializer, Schemas.MCP_BUNDLE_CONFIGS.mapValueMember()).build());
        }
    }

    /**
     * Writes tool names in list order under the TOOL_NAMES member schema, one string write per
     * name.
     */
    static final class ToolNamesSerializer implements BiConsumer<List<String>, ShapeSerializer> {
        static final ToolNamesSerializer INSTANCE = new ToolNamesSerializer();

        @Override
        public void accept(List<String> values, ShapeSerializer serializer) {
            for (var value : values) {
                serializer.writeString(Schemas.TOOL_NAMES.listMember(), value);
            }
        }
    }

    /**
     * Reads tool names into an ArrayList in read order, sized from containerSize unless that is
     * -1.
     */
    static List<String> deserializeToolNames(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        List<String> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        deserializer.readList(schema, result, ToolNamesMemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ToolNamesMemberDeserializer implements ShapeDeserializer.ListMemberConsumer<List<String>> {
        static final ToolNamesMemberDeserializer INSTANCE = new ToolNamesMemberDeserializer();

        @Override
        public void accept(List<String> state, ShapeDeserializer deserializer) {
            // A null tool name is skipped rather than added, so the result holds only strings.
            if (deserializer.isNull()) {
                return;
            }
            state.add(deserializer.readString(Schemas.TOOL_NAMES.listMember()));
        }
    }

    /**
     * Writes each registry entry with the REGISTRIES key member schema and delegates the
     * RegistryConfig value to RegistriesValueSerializer.
     */
    static final class RegistriesSerializer implements BiConsumer<Map<String, RegistryConfig>, MapSerializer> {
        static final RegistriesSerializer INSTANCE = new RegistriesSerializer();

        @Override
        public void accept(Map<String, RegistryConfig> values, MapSerializer serializer) {
            for (var valueEntry : values.entrySet()) {
                serializer.writeEntry(
                    Schemas.REGISTRIES.mapKeyMember(),
                    valueEntry.getKey(),
                    valueEntry.getValue(),
                    RegistriesValueSerializer.INSTANCE);
            }
        }
    }

    private static final class RegistriesValueSerializer implements BiConsumer<RegistryConfig, ShapeSerializer> {
        private static final RegistriesValueSerializer INSTANCE = new RegistriesValueSerializer();

        @Override
        public void accept(RegistryConfig value, ShapeSerializer serializer) {
            serializer.writeStruct(Schemas.REGISTRIES.mapValueMember(), value);
        }
    }

    /**
     * Reads registries into an insertion-ordered map. Each value is built by
     * RegistriesValueDeserializer.
     */
    static Map<String, RegistryConfig> deserializeRegistries(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        Map<String, RegistryConfig> result = (size == -1) ? new java.util.LinkedHashMap<>() : new java.util.LinkedHashMap<>(size);
        deserializer.readStringMap(schema, result, RegistriesValueDeserializer.INSTANCE);
        return result;
    }

    private static final class RegistriesValueDeserializer implements ShapeDeserializer.MapMemberConsumer<String, Map<String, RegistryConfig>> {
        static final RegistriesValueDeserializer INSTANCE = new RegistriesValueDeserializer();

        @Override
        public void accept(Map<String, RegistryConfig> state, String key, ShapeDeserializer deserializer) {
            // A null registry value is consumed and its key left out, so later lookups by that key
            // return no entry.
            if (deserializer.isNull()) {
                deserializer.readNull();
                return;
            }
            // Builds a RegistryConfig per entry from the REGISTRIES value member schema. A
            // duplicate key replaces the earlier config.
            state.put(key, RegistryConfig.builder().deserializeMember(deserializer, Schemas.REGISTRIES.mapValueMember()).build());
        }
    }

    /**
     * Writes each Location as a struct under the LOCATIONS list member schema, in list order.
     */
    static final class LocationsSerializer implements BiConsumer<List<Location>, ShapeSerializer> {
        static final LocationsSerializer INSTANCE = new LocationsSerializer();

        @Override
        public void accept(List<Location> values, ShapeSerializer serializer) {
            for (var value : values) {
                serializer.writeStruct(Schemas.LOCATIONS.listMember(), value);
            }
        }
    }

    /**
     * Reads a Location list. It presizes from containerSize when that is not -1 and returns the
     * filled list.
     */
    static List<Location> deserializeLocations(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        List<Location> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        deserializer.readList(schema, result, LocationsMemberDeserializer.INSTANCE);
        return result;
    }

    private static final class LocationsMemberDeserializer implements ShapeDeserializer.ListMemberConsumer<List<Location>> {
        static final LocationsMemberDeserializer INSTANCE = new LocationsMemberDeserializer();

        @Override
        public void accept(List<Location> state, ShapeDeserializer deserializer) {
            // A null location is dropped, so the returned list can be shorter than the encoded
            // one.
            if (deserializer.isNull()) {
                return;
            }
            // Each Location is rebuilt through its builder from the LOCATIONS member schema and
            // appended in read order.
            state.add(Location.builder().deserializeMember(deserializer, Schemas.LOCATIONS.listMember()).build());
        }
    }

    /**
     * Writes each ClientConfig struct in order under the CLIENT_CONFIGS list member schema.
     */
    static final class ClientConfigsSerializer implements BiConsumer<List<ClientConfig>, ShapeSerializer> {
        static final ClientConfigsSerializer INSTANCE = new ClientConfigsSerializer();

        @Override
        public void accept(List<ClientConfig> values, ShapeSerializer serializer) {
            for (var value : values) {
                serializer.writeStruct(Schemas.CLIENT_CONFIGS.listMember(), value);
            }
        }
    }

    /**
     * Reads ClientConfig elements into an ArrayList that is presized when the length is known and
     * grows otherwise.
     */
    static List<ClientConfig> deserializeClientConfigs(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        List<ClientConfig> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        deserializer.readList(schema, result, ClientConfigsMemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ClientConfigsMemberDeserializer implements ShapeDeserializer.ListMemberConsumer<List<ClientConfig>> {
        static final ClientConfigsMemberDeserializer INSTANCE = new ClientConfigsMemberDeserializer();

        @Override
        public void accept(List<ClientConfig> state, ShapeDeserializer deserializer) {
            if (deserializer.isNull()) {
                return;
            }
            // Builds one ClientConfig per non-null element; null elements were skipped just above.
            state.add(ClientConfig.builder().deserializeMember(deserializer, Schemas.CLIENT_CONFIGS.listMember()).build());
        }
    }

    /**
     * Handles a string list like ArgListSerializer but writes under the ARGS_LIST member schema,
     * so the two string lists are not interchangeable.
     */
    static final class ArgsListSerializer implements BiConsumer<List<String>, ShapeSerializer> {
        static final ArgsListSerializer INSTANCE = new ArgsListSerializer();

        @Override
        public void accept(List<String> values, ShapeSerializer serializer) {
            for (var value : values) {
                serializer.writeString(Schemas.ARGS_LIST.listMember(), value);
            }
        }
    }

    /**
     * Reads the ARGS_LIST shape into an ArrayList, with the same -1 handling as the other list
     * readers.
     */
    static List<String> deserializeArgsList(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        List<String> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        deserializer.readList(schema, result, ArgsListMemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ArgsListMemberDeserializer implements ShapeDeserializer.ListMemberConsumer<List<String>> {
        static final ArgsListMemberDeserializer INSTANCE = new ArgsListMemberDeserializer();

        @Override
        public void accept(List<String> state, ShapeDeserializer deserializer) {
            // Null arguments are skipped, so [x, null] yields a one-element list.
            if (deserializer.isNull()) {
                return;
            }
            state.add(deserializer.readString(Schemas.ARGS_LIST.listMember()));
        }
    }

    /**
     * Writes each ValidationExceptionField in order as a struct under the
     * VALIDATION_EXCEPTION_FIELD_LIST member schema.
     */
    static final class ValidationExceptionFieldListSerializer implements BiConsumer<List<ValidationExceptionField>, ShapeSerializer> {
        static final ValidationExceptionFieldListSerializer INSTANCE = new ValidationExceptionFieldListSerializer();

        @Override
        public void accept(List<ValidationExceptionField> values, ShapeSerializer serializer) {
            for (var value : values) {
                serializer.writeStruct(Schemas.VALIDATION_EXCEPTION_FIELD_LIST.listMember(), value);
            }
        }
    }

    /**
     * Reads validation fields into a presized or growing ArrayList and returns it even when empty.
     */
    static List<ValidationExceptionField> deserializeValidationExceptionFieldList(Schema schema, ShapeDeserializer deserializer) {
        int size = deserializer.containerSize();
        List<ValidationExceptionField> result = (size == -1) ? new ArrayList<>() : new ArrayList<>(size);
        deserializer.readList(schema, result, ValidationExceptionFieldListMemberDeserializer.INSTANCE);
        return result;
    }

    private static final class ValidationExceptionFieldListMemberDeserializer implements ShapeDeserializer.ListMemberConsumer<List<ValidationExceptionField>> {
        static final ValidationExceptionFieldListMemberDeserializer INSTANCE = new ValidationExceptionFieldListMemberDeserializer();

        @Override
        public void accept(List<ValidationExceptionField> state, ShapeDeserializer deserializer) {
            if (deserializer.isNull()) {
                return;
            }
            // Rebuilds each field through ValidationExceptionField's builder with the list member
            // schema. Null elements were already skipped above.
            state.add(ValidationExceptionField.builder().deserializeMember(deserializer, Schemas.VALIDATION_EXCEPTION_FIELD_LIST.listMember()).build());
        }
    }

    /**
     * The class only groups static helpers and nested types, so it is never instantiated.
     */
    private SharedSerde() {}
}
