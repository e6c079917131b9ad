/*
 * Pairs a name with an int value, both set once through the constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

public class NamedValue {
    private String name;
    private int value;

    public NamedValue(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
