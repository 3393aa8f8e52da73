/*
 * Wraps a single boolean, subscribe, in an immutable schema-described structure with a builder and
 * Smithy serialization hooks. The builder defaults the flag to false and performs no presence
 * checks, so build() always succeeds. A decoded document without the member yields false. The flag
 * is always serialized, and deserialized values reach the field through the ordinary setter.
 */
package software.amazon.smithy.java.mcp.model;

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
public final class Resources implements SerializableStruct {
    public static final Schema $SCHEMA = Schemas.RESOURCES;

    /**
     * This member's schema is resolved once. As the sole member it has index 0, matching the
     * single case in each switch below.
     */
    private static final Schema $SCHEMA_SUBSCRIBE = $SCHEMA.member("subscribe");

    public static final ShapeId $ID = $SCHEMA.id();

    /**
     * A primitive, so no null state exists. An unset value reads as the builder's default of
     * false.
     */
    private final transient boolean subscribe;

    private Resources(Builder builder) {
        this.subscribe = builder.subscribe;
    }

    /**
     * Gets the subscribe of this resources.
     */
    public boolean isSubscribe() {
        return this.subscribe;
    }

    @Override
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
        Resources that = (Resources)other;
        // Compares only the flag. Boolean.hashCode below gives equal hashes for equal flags.
        return this.subscribe == that.subscribe;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.subscribe);
    }

    @Override
    public Schema schema() {
        return $SCHEMA;
    }

    @Override
    public void serializeMembers(ShapeSerializer serializer) {
        // No presence check is made: false is written just as true is.
        serializer.writeBoolean($SCHEMA_SUBSCRIBE, this.subscribe);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMemberValue(Schema member) {
        return (T)(switch (member.memberIndex()) {
            // The boolean is autoboxed before validateSameMember confirms that the caller passed
            // this shape's member schema.
            case 0 -> SchemaUtils.validateSameMember($SCHEMA_SUBSCRIBE, member, this.subscribe);
            default -> throw new IllegalArgumentException("Attempted to get non-existent member: " + member.id());
        });
    }

    public Builder toBuilder() {
        var builder = new Builder();
        builder.subscribe(this.subscribe);
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for {@link Resources}.
     */
    public static final class Builder implements ShapeBuilder<Resources> {

        /**
         * Applied when subscribe() is never called, including when decoded input omits the member.
         */
        private boolean subscribe = false;

        private Builder() {}

        @Override
        public Schema schema() {
            return $SCHEMA;
        }

        /**
         * Set subscribe to a new value.
         *
         * @param subscribe The subscribe of this resources.
         * @return the current Builder.
         */
        public Builder subscribe(boolean subscribe) {
            this.subscribe = subscribe;
            return this;
        }

        @Override
        public Resources build() {
            // Builds without validation, because the only member cannot be missing.
            return new Resources(this);
        }

        @Override
        public void setMemberValue(Schema member, Object value) {
            switch (member.memberIndex()) {
                // The value is cast to Boolean and then unboxed. Null causes a
                // NullPointerException and any other type causes a ClassCastException.
                case 0 -> subscribe((Boolean)SchemaUtils.validateSameMember($SCHEMA_SUBSCRIBE, member, value));
                default -> ShapeBuilder.super.setMemberValue(member, value);
            }
        }

        @Override
        public Builder deserialize(ShapeDeserializer decoder) {
            decoder.readStruct($SCHEMA, this, $InnerDeserializer.INSTANCE);
            return this;
        }

        @Override
        public Builder deserializeMember(ShapeDeserializer decoder, Schema schema) {
            // For use when this structure appears as a member of another shape. The schema must
            // target this shape, or assertMemberTargetIs rejects it.
            decoder.readStruct(schema.assertMemberTargetIs($SCHEMA), this, $InnerDeserializer.INSTANCE);
            return this;
        }

        private static final class $InnerDeserializer implements ShapeDeserializer.StructMemberConsumer<Builder> {
            /**
             * The consumer keeps no state, so all builders share this single instance.
             */
            private static final $InnerDeserializer INSTANCE = new $InnerDeserializer();

            @Override
            public void accept(Builder builder, Schema member, ShapeDeserializer de) {
                switch (member.memberIndex()) {
                    case 0 -> builder.subscribe(de.readBoolean(member));
                    // Any index other than 0 is unknown to this shape and throws.
                    default -> throw new IllegalArgumentException("Unexpected member: " + member.memberName());
                }
            }
        }
    }
}
