/*
 * Mutable holder tying a name and an index to an arbitrary object value. It has no behaviour
 * beyond getters and setters, and its fields start null or zero.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class NamedValue {
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private Object value;

    public final Object getValue() {
        return value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
