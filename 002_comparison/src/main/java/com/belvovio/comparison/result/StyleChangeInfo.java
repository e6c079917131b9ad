/*
 * Holds one changed style property as its name plus the old and new values, with value equality
 * over all three fields so instances can be compared, searched in collections or used as hash
 * keys.
 */
package com.belvovio.comparison.result;

import java.util.Objects;

/**
 * Contains style change information (old and new property values of old and new item styles)
 */
public class StyleChangeInfo {

    private java.lang.String propertyName;

    private java.lang.Object newValue;

    private java.lang.Object oldValue;

    /**
     * Property name
     */
    public final java.lang.String getPropertyName() {
        return propertyName;
    }

    public final void setPropertyName(java.lang.String value) {
        propertyName = value;
    }

    /**
     * New style property value
     */
    public final java.lang.Object getNewValue() {
        return newValue;
    }

    public final void setNewValue(java.lang.Object value) {
        newValue = value;
    }

    /**
     * Original style property value
     */
    public final java.lang.Object getOldValue() {
        return oldValue;
    }

    public final void setOldValue(java.lang.Object value) {
        oldValue = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StyleChangeInfo that = (StyleChangeInfo) o;
        // Objects.equals treats two nulls as equal, so two instances with the same unset fields
        // match; non-null values are compared by their own equals.
        return Objects.equals(propertyName, that.propertyName) && Objects.equals(newValue, that.newValue) && Objects.equals(oldValue, that.oldValue);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances always produce equal
        // hash codes.
        return Objects.hash(propertyName, newValue, oldValue);
    }
}
