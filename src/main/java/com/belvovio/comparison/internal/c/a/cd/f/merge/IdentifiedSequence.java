/*
 * Pairs an item array with an integer id taken from a static counter shared by all instances.
 * resetIds restarts the counter at 0, and the array is stored as passed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.merge;

public class IdentifiedSequence {
    private int id;
    private Integer[] items;
    private static int nextId;

    public IdentifiedSequence(Integer[] sequence) {
        setItems(sequence);
        setId(nextId++);
    }

    final int getId() {
        return id;
    }

    private void setId(int value) {
        id = value;
    }

    public final Integer[] getItems() {
        return items;
    }

    private void setItems(Integer[] value) {
        items = value;
    }

    static void resetIds() {
        nextId = 0;
    }
}
