/*
 * Wraps a cc source and exposes its locked flag, namespace, name, kind and value as read-only
 * getters that query the source on each call, while keeping its own change type. matches
 * identifies the same property by name alone, whereas equals and hashCode compare all five
 * source-backed values, so two wrappers that differ only in change type are equal.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.cc;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.nodes.ChangeTracked;

import java.util.Objects;

public class PropertyChange implements ChangeTracked
{
    /**
     * Each getter reads through this on every call, so equals and hashCode reflect the source's
     * state at the time of the call.
     */
    private final cc source;
    private ChangeType changeType;

    /**
     * Starts with ChangeType.NONE.
     */
    public PropertyChange(cc source) {
        this.changeType = ChangeType.NONE;
        this.source = source;
    }

    public boolean isLocked() {
        return source.vzd();
    }

    public String getNamespace() {
        return source.vzc();
    }

    public String getName() {
        return source.getName();
    }

    public int getKind() {
        return source.getType();
    }

    public Object getValue() {
        return source.getValue();
    }

    @Override
    public ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public void setChangeType(ChangeType value) {
        changeType = value;
    }

    /**
     * Matches on name only and ignores value, kind and change type. A null argument gives false;
     * an object of another class throws ClassCastException.
     */
    @Override
    public boolean matches(ChangeTracked tracked) {
        // Casting null succeeds in Java, so a null argument reaches the null check below.
        PropertyChange other = (PropertyChange) tracked;
        if (other == null)
            return false;

        // The receiver's name must be non-null, or this call throws NullPointerException.
        return this.getName().equals(other.getName());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        PropertyChange that = (PropertyChange) obj;
        // Compares the five source-backed properties and ignores changeType.
        return this.isLocked() == that.isLocked() && Objects.equals(this.getNamespace(), that.getNamespace())
                && Objects.equals(this.getName(), that.getName()) && this.getKind() == that.getKind()
                && Objects.equals(this.getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        // Uses the same five properties as equals, so equal objects get equal hashes.
        return Objects.hash(this.isLocked(), this.getNamespace(), this.getName(), this.getKind(), this.getValue());
    }
}
