// Stand-in: the value classes behind the document stand-in, compared by value.
package software.amazon.smithy.java.core.serde.document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import software.amazon.smithy.java.core.schema.ShapeType;

final class Documents {
    private Documents() {
    }

    record StringDocument(String value) implements Document {
        StringDocument {
            Objects.requireNonNull(value);
        }

        @Override
        public ShapeType type() {
            return ShapeType.STRING;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    record BooleanDocument(boolean value) implements Document {
        @Override
        public ShapeType type() {
            return ShapeType.BOOLEAN;
        }

        @Override
        public boolean asBoolean() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    record NumberDocument(ShapeType type, Number value) implements Document {
        @Override
        public Number asNumber() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    record ListDocument(List<Document> values) implements Document {
        ListDocument {
            values = Collections.unmodifiableList(new ArrayList<>(values));
        }

        @Override
        public ShapeType type() {
            return ShapeType.LIST;
        }

        @Override
        public List<Document> asList() {
            return values;
        }

        @Override
        public int size() {
            return values.size();
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    record MapDocument(Map<String, Document> members) implements Document {
        MapDocument {
            members = Collections.unmodifiableMap(new LinkedHashMap<>(members));
        }

        @Override
        public ShapeType type() {
            return ShapeType.MAP;
        }

        @Override
        public Map<String, Document> asStringMap() {
            return members;
        }

        @Override
        public int size() {
            return members.size();
        }

        @Override
        public String toString() {
            return members.toString();
        }
    }
}
