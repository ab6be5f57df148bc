// Stand-in for Cloud Firestore's FirebaseFirestore: an in-process document store (no server).
// Every caller gets the same store; a new, empty one is made when the running Application changes
// (as it does between tests). Documents live in memory only. After each write, the snapshot
// listeners of that collection get their query's new result, posted on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static Object owner;

    /** collection path -> (document id -> fields), in insertion order. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();
    private final List<Query.Listening> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
    }

    /**
     * Unlike Firestore, this stub never throws here; Firestore's getInstance throws
     * IllegalStateException when the default FirebaseApp is not initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        Object app = currentApplication();
        if (instance == null || app != owner) {
            instance = new FirebaseFirestore();
            owner = app;
        }
        return instance;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized void put(String path, String id, Map<String, Object> fields) {
        Map<String, Map<String, Object>> docs = collections.get(path);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            collections.put(path, docs);
        }
        docs.put(id, fields);
        for (Query.Listening listening : listeners) {
            if (listening.query.path.equals(path)) {
                deliver(listening);
            }
        }
    }

    /** Copies of the documents of a collection: id -> fields. */
    synchronized Map<String, Map<String, Object>> documents(String path) {
        Map<String, Map<String, Object>> docs = collections.get(path);
        return docs == null ? new LinkedHashMap<>() : new LinkedHashMap<>(docs);
    }

    synchronized void listen(Query.Listening listening) {
        listeners.add(listening);
        deliver(listening);
    }

    synchronized void unlisten(Query.Listening listening) {
        listeners.remove(listening);
    }

    private void deliver(Query.Listening listening) {
        QuerySnapshot snapshot = listening.query.run();
        mainHandler.post(() -> listening.listener.onEvent(snapshot, null));
    }
}
