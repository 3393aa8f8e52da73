// Stand-in for the model's trait type.
package software.amazon.smithy.model.traits;

public interface Trait {
}
