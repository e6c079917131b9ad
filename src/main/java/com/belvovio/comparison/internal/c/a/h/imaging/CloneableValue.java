package com.belvovio.comparison.internal.c.a.h.imaging;

/**
 * Represents cloneable integer value.
 */
public class CloneableValue implements Cloneable {
    /**
     * The value
     */
    private int value;

    /**
     * Gets the value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value the value
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Initializes a new instance of the {@link CloneableValue} class.
     */
    public CloneableValue() {
        // A new value starts at 0.
        setValue(0);
    }

    /**
     * Copies this instance.
     *
     * @return The copy.
     */
    public CloneableValue copy() {
        // The copy holds the same int value and is independent of this instance.
        return (CloneableValue) memberwiseClone();
    }

    /**
     * Creates a shallow copy of the current {@link java.lang.Object}.
     *
     * @return A shallow copy of the current {@link java.lang.Object}.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Clone cannot fail here because the class implements Cloneable. The checked exception
            // is only wrapped to satisfy the signature.
            throw new IllegalStateException(e);
        }
    }
}
