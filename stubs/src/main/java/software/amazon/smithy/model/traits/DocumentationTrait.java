// Stand-in for the model's documentation trait.
package software.amazon.smithy.model.traits;

public final class DocumentationTrait implements Trait {
    private final String value;

    public DocumentationTrait(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
