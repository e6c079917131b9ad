/*
 * Holds one mutable value. of always creates a BoxImpl, and getValue and setValue cast this to
 * BoxImpl to reach its stored value.
 */
package com.belvovio.comparison.internal.bidi2;

public abstract class Box {
    public static <T> Box of(final T value) {
        return new BoxImpl<>(value);
    }

    public abstract Box copy();

    public <T> T getValue() {
        return (T) ((BoxImpl)this).readValue();
    }

    public <T> Class<T> getType() {
        return ((Box)((BoxImpl)this).readValue()).getType();
    }

    public <T> void setValue(final T value) {
        ((BoxImpl)this).writeValue(value);
    }

    /**
     * Arrays match on their element type and other values on their exact class, so a subclass
     * instance does not match.
     */
    public <T> boolean isCompatibleWith(final T value) {
        if (value.getClass().getComponentType() != null) {
            return (Class)this.getType() == value.getClass().getComponentType();
        }
        if ((Class)this.getType() == value.getClass()) {
            return true;
        }
        return false;
    }

    public abstract Object getRawValue();
}
