/*
 * An immutable pair of an executable name and an optional argument list, created through its
 * Builder and read or written by the framework's schema-driven serializers. build copies the
 * builder's two members into the struct and wraps args in an unmodifiable view. serializeMembers
 * writes only members that are set. The builder's deserializer, setMemberValue and getMemberValue
 * all switch on the member index and assume index 0 is executable and index 1 is args.
 */
package software.amazon.smithy.mcp.bundle.api.model;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import software.amazon.smithy.java.core.schema.Schema;
import software.amazon.smithy.java.core.schema.SchemaUtils;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.serde.ShapeDeserializer;
import software.amazon.smithy.java.core.serde.ShapeSerializer;
import software.amazon.smithy.java.core.serde.ToStringSerializer;
import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.utils.SmithyGenerated;

@SmithyGenerated
public final class ExecSpec implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.EXEC_SPEC;
    /**
     * The member schemas are looked up by name once. The member switches below pass them to
     * validateSameMember together with the incoming member.
     */
    private static final Schema $SCHEMA_EXECUTABLE = $SCHEMA.member("executable");
    private static final Schema $SCHEMA_ARGS = $SCHEMA.member("args");
    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * The transient fields are left out of Java object serialization. Schema serialization reads
     * them through serializeMembers instead.
     */
    private final transient String executable;
    private final transient List<String> args;

    private ExecSpec(Builder builder) {
        this.executable = builder.executable;
        // A null list stays null so that hasArgs can tell an unset list from an empty one.
        // unmodifiableList is a view, not a copy, so later changes to the list that was given to
        // the builder still show through.
        this.args = builder.args == null ? null : Collections.unmodifiableList(builder.args);
    }

    public String getExecutable() {
        return executable;
    }

    /**
     * An unset list and an empty list both give an empty list here, so callers who need to know
     * the difference must use hasArgs.
     */
    public List<String> getArgs() {
        if (args == null) {
            return Collections.emptyList();
        }
        return args;
    }

    public boolean hasArgs() {
        return args != null;
    }

    public String toString() {
        return ToStringSerializer.serialize(this);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        ExecSpec that = (ExecSpec) other;
        // The raw fields are compared, so a spec with args unset is not equal to one with args set
        // to an empty list, even though getArgs returns an empty list for both.
        return Objects.equals(this.executable, that.executable) && Objects.equals(this.args, that.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(executable, args);
    }

    public Schema schema() {
        return $SCHEMA;
    }

    /**
     * A null member is skipped rather than written as null. The list is written with its size as
     * the element count, and each element goes through the shared argument-list serializer.
     */
    public void serializeMembers(ShapeSerializer encoder) {
        if (executable != null) {
            encoder.writeString($SCHEMA_EXECUTABLE, executable);
        }
        if (args != null) {
            encoder.writeList($SCHEMA_ARGS, args, args.size(), SharedSerde.ArgListSerializer.INSTANCE);
        }
    }

    /**
     * This passes the raw field, not getArgs(), so args comes back null when it was never set.
     */
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        return (T) switch (member.memberIndex()) {
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_EXECUTABLE, member, this.executable);
            case 1 -> SchemaUtils.validateSameMember($SCHEMA_ARGS, member, this.args);
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        };
    }

    public ExecSpec.Builder toBuilder() {
        var result = new ExecSpec.Builder();
        result.executable(this.executable);
        // This hands over the stored unmodifiable view, so a struct built from this builder wraps
        // it a second time.
        result.args(this.args);
        return result;
    }

    public static ExecSpec.Builder builder() {
        return new ExecSpec.Builder();
    }

    public static final class Builder implements ShapeBuilder<ExecSpec> {
        private String executable;
        private List<String> args;

        private Builder() {}

        public Schema schema() {
            return $SCHEMA;
        }

        public ExecSpec.Builder executable(String executable) {
            this.executable = executable;
            return this;
        }

        public ExecSpec.Builder args(List<String> args) {
            // The list is kept by reference, and build only wraps it.
            this.args = args;
            return this;
        }

        public ExecSpec build() {
            return new ExecSpec(this);
        }

        @SuppressWarnings("unchecked")
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                case 0:
                    executable((String) SchemaUtils.validateSameMember($SCHEMA_EXECUTABLE, member, value));
                    break;
                case 1:
                    args((List<String>) SchemaUtils.validateSameMember($SCHEMA_ARGS, member, value));
                    break;
                default:
                    // An index other than 0 or 1 goes to ShapeBuilder's default handling, whereas
                    // the deserializer below throws for it.
                    ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public ExecSpec.Builder deserialize(ShapeDeserializer decoder) {
            // This is for reading a top-level ExecSpec, whose schema is $SCHEMA itself.
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        public ExecSpec.Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // This is for reading an ExecSpec nested as a member of another shape. It first
            // asserts that the member targets ExecSpec's schema.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<ExecSpec.Builder> {

            private static final ExecSpec.Builder.$InnerDeserializer INSTANCE = new ExecSpec.Builder.$InnerDeserializer();

            @Override
            public void accept(ExecSpec.Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    case 0:
                        builder.executable(de.readString(member));
                        break;
                    case 1:
                        // The list is read through SharedSerde, and the result then replaces any
                        // list the builder already holds.
                        builder.args(SharedSerde.deserializeArgList(member, de));
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
