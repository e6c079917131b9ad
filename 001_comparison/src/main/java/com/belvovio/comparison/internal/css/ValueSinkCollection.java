package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.office.document.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a collection of relationships.
 */
public class ValueSinkCollection implements Iterable<ValueSink> {
    /**
     * Initializes a new instance of this class.
     */
    public ValueSinkCollection() {
    }

    @Override
    public Iterator<ValueSink> iterator() {
        return items.iterator();
    }

    /**
     * Adds a relationship to the collection.
     */
    public void add(ValueSink relationship) {
        ListUtil.add(items, relationship);
    }

    /**
     * Creates a copy of this collection with copies of its relationships.
     */
    public ValueSinkCollection copy() {
        // Each relationship is copied shallowly, so data arrays stay shared between the two
        // collections.
        ValueSinkCollection collection = new ValueSinkCollection();
        for (ValueSink node : items) {
            collection.add(node.copy());
        }

        return collection;
    }

    /**
     * Initialised at its declaration, so the list exists before any constructor body runs.
     */
    private ArrayList<ValueSink> items = new ArrayList<ValueSink>();
}
