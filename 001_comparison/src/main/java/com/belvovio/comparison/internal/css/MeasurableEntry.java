package com.belvovio.comparison.internal.css;

/**
 * Represents a measurable entry with a label.
 */
abstract class MeasurableEntry implements Cloneable {
    private String label;
    /**
     * Returns the size of an element.
     *
     * @param context The measuring context.
     */
    public abstract double measure(MeasureContext context);

    /**
     * Creates a shallow copy of the current entry.
     */
    final MeasurableEntry cloneSelf() {
        // Shallow copy, so the copy shares the same label string reference.
        return (MeasurableEntry) this.memberwiseClone();
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    private Object memberwiseClone() {
        try {
            // The class implements Cloneable, so the catch only wraps the checked exception as an
            // unchecked one.
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
