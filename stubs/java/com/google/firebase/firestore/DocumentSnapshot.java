// Stand-in for Cloud Firestore's DocumentSnapshot: a stored document's id and field values.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    public String getId() {
        return id;
    }

    /**
     * Takes the field name literally here; Firestore reads a dotted name as a nested path.
     */
    public Object get(String field) {
        return fields.get(field);
    }

    public String getString(String field) {
        return (String) fields.get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) fields.get(field);
        return value == null ? null : value.longValue();
    }
}
