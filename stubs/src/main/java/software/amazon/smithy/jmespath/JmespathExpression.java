// Stand-in for the JMESPath library's parsed expression; io.burt:jmespath-core parses and evaluates it.
package software.amazon.smithy.jmespath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.burt.jmespath.Adapter;
import io.burt.jmespath.BaseRuntime;
import io.burt.jmespath.JmesPathType;
import io.burt.jmespath.jcf.JcfRuntime;
import io.burt.jmespath.jcf.JsonParser;

public final class JmespathExpression {
    private static final JcfRuntime JSON = new JcfRuntime();

    private final String text;

    private JmespathExpression(String text) {
        this.text = text;
    }

    public static JmespathExpression parse(String text) {
        // Compiles the text with the io.burt runtime only to reject bad input, then keeps just the
        // string, unlike the library's class, which holds a parsed expression tree and reports
        // syntax errors as JmespathException.
        JSON.compile(text);
        return new JmespathExpression(text);
    }

    public <T> T evaluate(T value, JmespathRuntime<T> runtime) {
        // Recompiles the text on every call and evaluates it with io.burt's interpreter over the
        // given runtime, not with the library's own evaluator.
        return new Bridge<>(runtime).compile(text).search(value);
    }

    private static final class Bridge<T> extends BaseRuntime<T> {
        private final JmespathRuntime<T> runtime;

        Bridge(JmespathRuntime<T> runtime) {
            this.runtime = runtime;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public T parseString(String json) {
            return (T) JsonParser.fromString(json, (Adapter) this);
        }

        @Override
        public List<T> toList(T value) {
            JmesPathType type = typeOf(value);
            return type == JmesPathType.ARRAY || type == JmesPathType.OBJECT ? runtime.asList(value) : List.of();
        }

        @Override
        public String toString(T value) {
            return typeOf(value) == JmesPathType.STRING ? runtime.asString(value) : JSON.toString(plain(value));
        }

        private Object plain(T value) {
            switch (typeOf(value)) {
                case BOOLEAN:
                    return runtime.asBoolean(value);
                case NUMBER:
                    return runtime.asNumber(value);
                case STRING:
                    return runtime.asString(value);
                case ARRAY:
                    List<Object> list = new ArrayList<>();
                    runtime.asList(value).forEach(element -> list.add(plain(element)));
                    return list;
                case OBJECT:
                    Map<String, Object> map = new LinkedHashMap<>();
                    runtime.propertyNames(value).forEach(name -> map.put(name, plain(runtime.value(value, name))));
                    return map;
                default:
                    return null;
            }
        }

        @Override
        public Number toNumber(T value) {
            return typeOf(value) == JmesPathType.NUMBER ? runtime.asNumber(value) : null;
        }

        @Override
        public boolean isTruthy(T value) {
            switch (typeOf(value)) {
                case BOOLEAN:
                    return runtime.asBoolean(value);
                case STRING:
                    return !runtime.asString(value).isEmpty();
                case ARRAY:
                    return !runtime.asList(value).isEmpty();
                case OBJECT:
                    return !runtime.propertyNames(value).isEmpty();
                case NUMBER:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public JmesPathType typeOf(T value) {
            return JmesPathType.valueOf(runtime.typeOf(value).name());
        }

        @Override
        public T getProperty(T value, String name) {
            return typeOf(value) == JmesPathType.OBJECT ? runtime.value(value, name) : runtime.createNull();
        }

        @Override
        public T getProperty(T value, T name) {
            return getProperty(value, runtime.asString(name));
        }

        @Override
        public Collection<T> getPropertyNames(T value) {
            List<T> names = new ArrayList<>();
            if (typeOf(value) == JmesPathType.OBJECT) {
                runtime.propertyNames(value).forEach(name -> names.add(runtime.createString(name)));
            }
            return names;
        }

        @Override
        public T createNull() {
            return runtime.createNull();
        }

        @Override
        public T createArray(Collection<T> values) {
            return runtime.createArray(new ArrayList<>(values));
        }

        @Override
        public T createString(String value) {
            return runtime.createString(value);
        }

        @Override
        public T createBoolean(boolean value) {
            return runtime.createBoolean(value);
        }

        @Override
        public T createObject(Map<T, T> members) {
            Map<String, T> map = new LinkedHashMap<>();
            // The library's JSON literal reader keys its maps with plain Strings, not runtime values.
            members.forEach((name, value) -> map.put(name instanceof String s ? s : runtime.asString(name), value));
            return runtime.createObject(map);
        }

        @Override
        public T createNumber(double value) {
            return runtime.createNumber(value);
        }

        @Override
        public T createNumber(long value) {
            return runtime.createNumber(value);
        }
    }
}
