// Stand-in for the Java framework's member checks used by generated shapes.
package software.amazon.smithy.java.core.schema;

public final class SchemaUtils {
    private SchemaUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T validateSameMember(Schema expected, Schema actual, Object value) {
        if (expected != actual) {
            throw new IllegalArgumentException("Expected member " + expected.id() + " but found " + actual.id());
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T validateMemberInSchema(Schema parent, Schema member, Object value) {
        if (parent.member(member.memberName()) != member) {
            throw new IllegalArgumentException("Member " + member.id() + " is not a member of " + parent.id());
        }
        return (T) value;
    }
}
