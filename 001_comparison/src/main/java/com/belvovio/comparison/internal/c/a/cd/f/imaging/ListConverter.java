package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Copies a list into an internal {@code ItemList} typed by a supertype of its elements.
 */
public class ListConverter {

    /**
     * Converts the list elements to a different type.
     *
     * @param source the source list
     * @param <TResult> the result element type
     * @param <T> the source element type (must extend TResult)
     * @return a converted list
     */
    public static <TResult, T extends TResult> List<TResult> toList(List<T> source) {
        ItemList<TResult> result = new ItemList<>();
        for (T item : source) {
            result.add(item);
        }
        return result;
    }
}
