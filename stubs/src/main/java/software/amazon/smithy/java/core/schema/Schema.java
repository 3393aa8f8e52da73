// Stand-in for the Java framework's runtime schema of a shape or of a member of a shape.
package software.amazon.smithy.java.core.schema;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.amazon.smithy.model.shapes.ShapeId;
import software.amazon.smithy.model.traits.Trait;

public final class Schema {
    private final ShapeId id;
    private final ShapeType type;
    private final Map<Class<?>, Trait> traits = new LinkedHashMap<>();
    private final String memberName;
    private final int memberIndex;
    private final Schema memberTarget;
    private final Map<String, Schema> members = new LinkedHashMap<>();

    private Schema(ShapeId id, ShapeType type, Trait[] traits, String memberName, int memberIndex, Schema target) {
        this.id = id;
        this.type = type;
        for (Trait trait : traits) {
            this.traits.put(trait.getClass(), trait);
        }
        this.memberName = memberName;
        this.memberIndex = memberIndex;
        this.memberTarget = target;
    }

    private static Schema create(ShapeType type, ShapeId id, Trait... traits) {
        return new Schema(id, type, traits, null, -1, null);
    }

    public static Schema createService(ShapeId id, Trait... traits) {
        return create(ShapeType.SERVICE, id, traits);
    }

    public static Schema createString(ShapeId id, Trait... traits) {
        return create(ShapeType.STRING, id, traits);
    }

    public static Schema createBoolean(ShapeId id, Trait... traits) {
        return create(ShapeType.BOOLEAN, id, traits);
    }

    public static Schema createInteger(ShapeId id, Trait... traits) {
        return create(ShapeType.INTEGER, id, traits);
    }

    public static Schema createLong(ShapeId id, Trait... traits) {
        return create(ShapeType.LONG, id, traits);
    }

    public static Schema createDouble(ShapeId id, Trait... traits) {
        return create(ShapeType.DOUBLE, id, traits);
    }

    public static Schema createDocument(ShapeId id, Trait... traits) {
        return create(ShapeType.DOCUMENT, id, traits);
    }

    public static Builder structureBuilder(ShapeId id, Trait... traits) {
        return new Builder(create(ShapeType.STRUCTURE, id, traits));
    }

    public static Builder unionBuilder(ShapeId id, Trait... traits) {
        return new Builder(create(ShapeType.UNION, id, traits));
    }

    public static Builder listBuilder(ShapeId id, Trait... traits) {
        return new Builder(create(ShapeType.LIST, id, traits));
    }

    public static Builder mapBuilder(ShapeId id, Trait... traits) {
        return new Builder(create(ShapeType.MAP, id, traits));
    }

    public ShapeId id() {
        return id;
    }

    public ShapeType type() {
        return isMember() ? memberTarget.type : type;
    }

    public boolean isMember() {
        return memberTarget != null;
    }

    public String memberName() {
        return memberName;
    }

    public int memberIndex() {
        return memberIndex;
    }

    public Schema memberTarget() {
        return memberTarget;
    }

    public Schema member(String name) {
        return isMember() ? memberTarget.member(name) : members.get(name);
    }

    public List<Schema> members() {
        return isMember() ? memberTarget.members() : List.copyOf(members.values());
    }

    public Schema listMember() {
        return member("member");
    }

    public Schema mapKeyMember() {
        return member("key");
    }

    public Schema mapValueMember() {
        return member("value");
    }

    @SuppressWarnings("unchecked")
    public <T extends Trait> T getTrait(Class<T> traitClass) {
        T trait = (T) traits.get(traitClass);
        return trait == null && isMember() ? memberTarget.getTrait(traitClass) : trait;
    }

    public Schema assertMemberTargetIs(Schema target) {
        if (memberTarget != target) {
            throw new IllegalArgumentException("Member " + id + " does not target " + target.id());
        }
        return target;
    }

    public static final class Builder {
        private final Schema schema;
        private final List<Schema> pending = new ArrayList<>();

        private Builder(Schema schema) {
            this.schema = schema;
        }

        public Builder putMember(String name, Schema target, Trait... traits) {
            ShapeId memberId = ShapeId.from(schema.id + "$" + name);
            pending.add(new Schema(memberId, target.type, traits, name, pending.size(), target));
            return this;
        }

        public Schema build() {
            for (Schema member : pending) {
                schema.members.put(member.memberName, member);
            }
            return schema;
        }
    }
}
