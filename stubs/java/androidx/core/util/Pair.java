// Stands in for androidx.core.util.Pair: two values.
package androidx.core.util;

/**
 * Has no equals or hashCode, so two pairs of equal values compare unequal, unlike AndroidX's Pair.
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<>(a, b);
    }
}
