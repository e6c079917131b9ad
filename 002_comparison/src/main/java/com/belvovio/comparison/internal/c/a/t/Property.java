/*
 * Named value holder for subclasses in this package, since the constructor is package-private. The
 * name is fixed at construction and must be non-empty; the value may be replaced any number of
 * times, but never with null. Public reads and writes go through the package-private getRawValue
 * and setRawValue, which subclasses here may override to keep the value elsewhere.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.core.project.private_.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.core.project.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.core.project.private_.Exceptions.StringComparer2;

public abstract class Property {
    private String name;
    private Object value;

    Property(String name) {
        if (StringComparer2.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        setName(name);
    }

    public final String getName() {
        return this.name;
    }

    private void setName(String value) {
        this.name = value;
    }

    public final Object getValue() {
        return getRawValue();
    }

    public final void setValue(Object value) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        setRawValue(value);
    }

    Object getRawValue() {
        return this.value;
    }

    void setRawValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        Object current = getValue();
        // The value can still be null here if nothing has been set yet or an override of
        // getRawValue returns null; in that case StringComparer2.EMPTY is returned instead.
        return current != null ? current.toString() : StringComparer2.EMPTY;
    }
}
