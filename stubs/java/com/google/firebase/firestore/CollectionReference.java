// Stand-in for Cloud Firestore's CollectionReference: a Query over a whole collection of the
// in-process store, plus add(), which stores a copy of the fields under a generated id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionReference extends Query {
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    /**
     * Stores the fields of a Map (the only data form supported here) as a new document. Numbers
     * are kept as Firestore keeps them: whole numbers as Long, fractions as Double. The task is
     * complete at once; its listeners run on the main thread.
     */
    public Task<DocumentReference> add(Object data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        // Anything but a Map throws ClassCastException here, whereas the real SDK also maps plain
        // objects.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
            fields.put((String) entry.getKey(), normalize(entry.getValue()));
        }
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        db.put(path, id.toString(), fields);
        return Tasks.forResult(new DocumentReference(id.toString()));
    }
}
