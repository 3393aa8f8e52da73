// Stand-in for the model's validated result: the value produced by model assembly.
package software.amazon.smithy.model.validation;

public final class ValidatedResult<T> {
    private final T result;

    public ValidatedResult(T result) {
        this.result = result;
    }

    public T unwrap() {
        return result;
    }
}
