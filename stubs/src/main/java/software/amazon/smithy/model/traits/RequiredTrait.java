// Stand-in for the Smithy required trait: marks a structure member that must be set.
package software.amazon.smithy.model.traits;

public final class RequiredTrait implements Trait {
}
