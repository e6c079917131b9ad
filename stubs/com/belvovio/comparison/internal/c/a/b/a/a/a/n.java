// Stand-in for the engine runtime's query over a sequence (as .NET's LINQ): bg wraps a list, a
// tells whether any item matches, b gives the first matching item or null.
package com.belvovio.comparison.internal.c.a.b.a.a.a;

import com.belvovio.comparison.internal.runtime.Predicate;

import java.util.ArrayList;
import java.util.List;

public final class n<T> {
    private final List<T> items;

    private n(List<T> items) {
        this.items = items;
    }

    public static <T> n<T> bg(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        if (items != null) {
            items.forEach(list::add);
        }
        return new n<>(list);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean a(Predicate predicate) {
        for (T item : items) {
            if (predicate.invoke(item)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public T b(Predicate predicate) {
        for (T item : items) {
            if (predicate.invoke(item)) {
                return item;
            }
        }
        return null;
    }
}
