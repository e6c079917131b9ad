/*
 * Holds a blur radius, default 1.0, and a version counter that goes up on every radius or owner
 * change. create turns the current radius into a new BlurEffectValue. copy makes a shallow copy
 * through Object.clone.
 */
package com.belvovio.comparison.internal.shapes;

public class BlurEffect implements IBlurEffect, Nestable, RendererFactory, Cloneable {
    @Override
    public double getRadius() {
        return this.radius;
    }

    @Override
    public void setRadius(double value) {
        this.radius = value;
        // The version goes up on every assignment, even one that stores the same value.
        this.incrementVersion();
    }

    private double radius = 1.0D;
    private Nestable owner;
    private long version;

    BlurEffect(Nestable owner) {
        this.owner = owner;
    }

    BlurEffect copy() {
        // The copy comes from Object.clone, so it shares this instance's owner reference and keeps
        // its version number.
        return (BlurEffect) this.memberwiseClone();
    }

    void setOwner(Nestable value) {
        this.owner = value;
        this.incrementVersion();
    }

    @Override
    public final BaseEffect create() {
        return new BlurEffectValue(this.radius);
    }

    @Override
    public Nestable getParent() {
        return this.owner;
    }

    private void incrementVersion() {
        ++this.version;
    }

    long getVersion() {
        return this.version;
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // This branch can't be reached while the class implements Cloneable; the checked
            // exception is turned into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
