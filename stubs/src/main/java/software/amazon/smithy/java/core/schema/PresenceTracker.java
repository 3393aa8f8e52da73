// Stand-in for the Java framework's tracker of which required members a builder has set.
package software.amazon.smithy.java.core.schema;

import java.util.BitSet;
import java.util.List;
import java.util.stream.Collectors;

import software.amazon.smithy.java.core.serde.SerializationException;
import software.amazon.smithy.model.traits.RequiredTrait;

public final class PresenceTracker {
    private final Schema schema;
    private final List<Schema> required;
    private final BitSet set = new BitSet();

    private PresenceTracker(Schema schema) {
        this.schema = schema;
        this.required = schema.members().stream()
            .filter(m -> m.getTrait(RequiredTrait.class) != null)
            .toList();
    }

    public static PresenceTracker of(Schema schema) {
        return new PresenceTracker(schema);
    }

    public void setMember(Schema member) {
        set.set(member.memberIndex());
    }

    public boolean checkMember(Schema member) {
        return set.get(member.memberIndex());
    }

    public boolean allSet() {
        return required.stream().allMatch(this::checkMember);
    }

    public void validate() {
        if (!allSet()) {
            String missing = required.stream()
                .filter(m -> !checkMember(m))
                .map(Schema::memberName)
                .collect(Collectors.joining(", "));
            throw new SerializationException(schema.id() + " is missing required members: " + missing);
        }
    }
}
