// Stand-in for the model's required trait: marks a structure member that must be set.
package software.amazon.smithy.model.traits;

public final class RequiredTrait implements Trait {
}
