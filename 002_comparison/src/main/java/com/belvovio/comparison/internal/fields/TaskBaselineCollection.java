/*
 * Ordered list of a task's baselines, appended to by package code and read by position or by
 * iteration. The second constructor keeps the given list itself, so changes made through either
 * reference are seen by both.
 */
package com.belvovio.comparison.internal.fields;

import java.util.Iterator;

public class TaskBaselineCollection implements Iterable<TaskBaseline> {
    private com.belvovio.comparison.internal.fields.runtime.collections.TypedList<TaskBaseline> items;
    private RevisionNode task;

    TaskBaselineCollection(final RevisionNode task) {
        this.task = task;
        this.items = new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<TaskBaseline>();
    }

    TaskBaselineCollection(final RevisionNode task, final com.belvovio.comparison.internal.fields.runtime.collections.TypedList<TaskBaseline> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public Iterator<TaskBaseline> iterator() {
        return this.items.getEnumerator();
    }

    /**
     * Appends without checking for a duplicate baseline number.
     */
    void addBaseline(final TaskBaseline value) {
        this.items.addItem(value);
    }

    public int getCount() {
        return this.items.size();
    }

    TaskBaseline getBaseline(final int index) {
        return this.items.getItem(index);
    }
}
