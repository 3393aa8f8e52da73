// Stand-in for the JMESPath library's view of a value type: how to read it and how to make it.
package software.amazon.smithy.jmespath;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface JmespathRuntime<T> {
    enum RuntimeType {
        NULL, BOOLEAN, NUMBER, STRING, ARRAY, OBJECT
    }

    RuntimeType typeOf(T value);

    boolean asBoolean(T value);

    Number asNumber(T value);

    String asString(T value);

    List<T> asList(T value);

    Collection<String> propertyNames(T value);

    T value(T object, String name);

    T createNull();

    T createBoolean(boolean value);

    T createNumber(Number value);

    T createString(String value);

    T createArray(List<T> values);

    T createObject(Map<String, T> members);
}
