// Stand-in for Cloud Firestore's Query (firebase-firestore): filters, order, cursor and limit,
// computed over the documents of the in-memory FirebaseFirestore when the query runs.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private static final Comparator<DocumentSnapshot> BY_ID = Comparator.comparing(DocumentSnapshot::getId);

    final FirebaseFirestore db;
    final String path;
    private final List<Predicate<DocumentSnapshot>> filters = new ArrayList<>();
    private Comparator<DocumentSnapshot> order;
    private long limit = -1;
    private DocumentSnapshot after;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        return where(field, value, c -> c == 0);
    }

    @NonNull
    public Query whereGreaterThan(@NonNull String field, @NonNull Object value) {
        // Results stay in id order here when no orderBy is given; Firestore orders an inequality
        // query by the filtered field first.
        return where(field, value, c -> c > 0);
    }

    @NonNull
    public Query whereArrayContains(@NonNull String field, @NonNull Object value) {
        Object v = FirebaseFirestore.normalize(value, null);
        return with(q -> q.filters.add(d -> d.get(field) instanceof List
                && ((List<?>) d.get(field)).stream().anyMatch(e -> same(e, v, c -> c == 0))));
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        Comparator<DocumentSnapshot> c = (a, b) -> compare(a.get(field), b.get(field));
        Comparator<DocumentSnapshot> by = direction == Direction.ASCENDING ? c : c.reversed();
        return with(q -> {
            q.filters.add(d -> d.contains(field));
            q.order = q.order == null ? by : q.order.thenComparing(by);
        });
    }

    @NonNull
    public Query limit(long limit) {
        // Zero or a negative limit is accepted here; Firestore throws IllegalArgumentException
        // unless the limit is positive.
        return with(q -> q.limit = limit);
    }

    @NonNull
    public Query startAfter(@NonNull DocumentSnapshot snapshot) {
        return with(q -> q.after = snapshot);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        if (db.offline) return Tasks.forException(new FirebaseFirestoreException("UNAVAILABLE: offline"));
        return Tasks.forResult(run());
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return db.watch(this, listener);
    }

    QuerySnapshot run() {
        List<QueryDocumentSnapshot> docs = db.list(path);
        docs.removeIf(d -> !filters.stream().allMatch(f -> f.test(d)));
        Comparator<DocumentSnapshot> full = order == null ? BY_ID : order.thenComparing(BY_ID);
        docs.sort(full);
        if (after != null) docs.removeIf(d -> full.compare(d, after) <= 0);
        return new QuerySnapshot(limit >= 0 && docs.size() > limit ? docs.subList(0, (int) limit) : docs);
    }

    private Query with(Consumer<Query> change) {
        Query q = new Query(db, path);
        q.filters.addAll(filters);
        q.order = order;
        q.limit = limit;
        q.after = after;
        change.accept(q);
        return q;
    }

    private Query where(String field, Object value, IntPredicate test) {
        Object v = FirebaseFirestore.normalize(value, null);
        return with(q -> q.filters.add(d -> d.contains(field) && same(d.get(field), v, test)));
    }

    /** Firestore compares values of the same kind only: a filter never matches a value of another kind. */
    private static boolean same(Object a, Object b, IntPredicate test) {
        return rank(a) == rank(b) && test.test(compare(a, b));
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2
                : v instanceof Timestamp ? 3 : v instanceof String ? 4 : 5;
    }

    /** Firestore's order: null, booleans, numbers, timestamps, strings, then the rest. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0 || a == null) return r;
        // Whole numbers are compared as doubles here, so 9007199254740993 and 9007199254740992
        // count as equal; Firestore compares them exactly.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable) return ((Comparable<Object>) a).compareTo(b);
        // Unequal lists or maps give 1 in both orders here; Firestore compares arrays and maps
        // element by element.
        return a.equals(b) ? 0 : 1;
    }
}
