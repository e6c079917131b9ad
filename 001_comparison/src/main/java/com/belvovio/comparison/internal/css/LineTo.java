package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.office.document.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a list of non-null strings.
 */
public class LineTo implements Iterable<String> {
    /**
     * Creates a new instance.
     */
    LineTo() {
    }

    @Override
    public Iterator<String> iterator() {
        return items.iterator();
    }

    /**
     * Adds a string to the list.
     */
    public void add(String line) {
        // Null lines are rejected, so iteration never yields null.
        TypeCast.requireNonNull(line, "value");
        ListUtil.add(items, line);
    }

    /**
     * Creates a copy of this list.
     */
    public LineTo copy() {
        // The strings are immutable, so reusing the references still gives an independent list.
        LineTo collection = new LineTo();
        for (String line : this) {
            collection.add(line);
        }
        return collection;
    }

    private ArrayList<String> items = new ArrayList<String>();
}
