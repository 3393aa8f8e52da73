// Stand-in for the Smithy model's trait type.
package software.amazon.smithy.model.traits;

public interface Trait {
}
