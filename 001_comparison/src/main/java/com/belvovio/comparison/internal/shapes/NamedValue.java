/*
 * Holds a name, a value of any type and a float weight, read through NamedValueView; the class
 * offers no setters.
 */
package com.belvovio.comparison.internal.shapes;

public class NamedValue implements NamedValueView {
    private String name;
    private Object value;
    private float weight;

    /**
     * With no arguments, weight stays NaN, name is empty and value is null.
     */
    public NamedValue() {
        this.weight = Float.NaN;
        this.name = "";
    }

    public NamedValue(float weight, Object value, String name) {
        this.weight = Float.NaN;
        this.name = "";
        // The defaults set just above are overwritten at once, so a null name argument gives a
        // null name.
        this.weight = weight;
        this.value = value;
        this.name = name;
    }

    @Override
    public final float getWeight() {
        return this.weight;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
