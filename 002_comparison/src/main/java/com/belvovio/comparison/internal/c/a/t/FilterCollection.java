/*
 * Stores filters in a SortedList keyed by UID and links each one to the collection's parent
 * project. Adding stores a filter under its UID and attaches the project; iterating copies the
 * filters into a list in key order, numbering their positions from 1 and reassigning the project
 * on every pass.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.SortedList;

import java.util.AbstractCollection;
import java.util.Iterator;

public class FilterCollection
        extends AbstractCollection<Filter> {

    private SortedList<Integer, Filter> items;

    private Project parentProject;

    /**
     * Owner project.
     */
    public final Project getParentProject() {
        return parentProject;
    }

    /**
     * Adds the specified filter to the collection.
     */
    @Override
    public boolean add(Filter item) {
        items.addItem(item.getUid(), item);

        // The owner is attached on insert, so a filter knows its project before the collection is
        // ever iterated.
        item.setProject(getParentProject());
        return true;
    }

    @Override
    public Iterator<Filter> iterator() {
        // Iteration runs over a fresh copy built by toOrderedList, so positions are recomputed on
        // each call: the first filter in key order gets position 1, the next 2, and so on.
        return toOrderedList().iterator();
    }

    @Override
    public final int size() {
        return items.size();
    }

    /**
     * Get list of Filter sorted by UID.
     */
    List<Filter> toOrderedList() {
        List<Filter> result = new List<Filter>(items.size() + 1);
        int i = 0;
        for (KeyValuePair<Integer, Filter> item : items) {
            result.addItem(item.getValue());

            item.getValue().setPosition(++i);
            item.getValue().setProject(getParentProject());
        }
        return result;
    }
}
