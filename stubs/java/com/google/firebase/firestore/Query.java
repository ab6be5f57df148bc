// Stand-in for Cloud Firestore's Query: equality filters, ordering and a limit over one
// collection of the in-process store; a snapshot listener gets the result once when added and
// again after each write to the collection, on the main thread, until it is removed.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Object[]> filters = new ArrayList<>(); // {field, value}
    private final List<Object[]> orders = new ArrayList<>();  // {field, Direction}
    private long limit = -1;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.filters.addAll(filters);
        q.orders.addAll(orders);
        q.limit = limit;
        return q;
    }

    /** Documents whose field equals the value (numbers compare by value; null matches null). */
    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, normalize(value)});
        return q;
    }

    /** Orders by the field; as in Firestore, documents without the field are left out. */
    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Object[]{field, direction});
        return q;
    }

    /**
     * Any value is taken here: 0 gives no documents and a negative one no limit, while Firestore
     * throws IllegalArgumentException unless the limit is positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    /**
     * Every write to the collection fires here, even one leaving the result unchanged; Firestore
     * signals only real changes.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Listening listening = new Listening(this, listener);
        db.listen(listening);
        return () -> db.unlisten(listening);
    }

    QuerySnapshot run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        docs:
        for (Map.Entry<String, Map<String, Object>> doc : db.documents(path).entrySet()) {
            Map<String, Object> fields = doc.getValue();
            for (Object[] filter : filters) {
                Object value = fields.get((String) filter[0]);
                boolean equal = value instanceof Number && filter[1] instanceof Number
                        ? compare(value, filter[1]) == 0 : Objects.equals(value, filter[1]);
                if (!equal || !fields.containsKey((String) filter[0])) {
                    continue docs;
                }
            }
            for (Object[] order : orders) {
                if (!fields.containsKey((String) order[0])) {
                    continue docs;
                }
            }
            result.add(new QueryDocumentSnapshot(doc.getKey(), fields));
        }
        Comparator<QueryDocumentSnapshot> comparator = null;
        for (Object[] order : orders) {
            String field = (String) order[0];
            Comparator<QueryDocumentSnapshot> c = (a, b) -> compare(a.get(field), b.get(field));
            if (order[1] == Direction.DESCENDING) {
                c = c.reversed();
            }
            comparator = comparator == null ? c : comparator.thenComparing(c);
        }
        // Without orderBy the documents keep insertion order here; Firestore returns them by
        // document id.
        if (comparator != null) {
            Collections.sort(result, comparator.thenComparing(DocumentSnapshot::getId));
        }
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return new QuerySnapshot(result);
    }

    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    /** Firestore's value order: null, booleans, numbers (by value), strings, then anything else. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Types past strings share one rank here, so a timestamp and a list compare equal;
        // Firestore orders such types apart.
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }

    static final class Listening {
        final Query query;
        final EventListener<QuerySnapshot> listener;

        Listening(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
