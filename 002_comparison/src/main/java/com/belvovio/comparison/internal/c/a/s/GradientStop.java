/*
 * GradientStop is a view of one gradient stop whose position lives in a NativeGradientStop behind
 * getParentReference. The constructors that take a position build a ColorFormat from a Color2, a
 * preset or a scheme color, then set a native stop holding that position and the same ColorFormat.
 * getPosition falls back to NativeGradientStop.defaults when no backing value exists, and
 * setPosition goes through prepareWrite. copyFrom follows the same rules as
 * GradientFormat.copyFrom.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;

/**
 * Holds information about a single gradient stop.
 */
public final class GradientStop extends PVIObject implements IGradientStop {
    private ColorFormat color;

    /**
     * Neither a color nor a backing stop is created here; onUpdate supplies the color.
     */
    GradientStop(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    GradientStop(ParentElement parentImmediate, float position, Color2 color) {
        super(parentImmediate);
        // beginRead runs before the color and the backing stop are assigned.
        getParentReference().beginRead();
        this.color = new ColorFormat(this, color.toColorValue());
        // The native stop is given this.color, so getColor and the native stop refer to the same
        // ColorFormat.
        getParentReference().set(new NativeGradientStop(parentImmediate, position, this.color));
    }

    GradientStop(ParentElement parentImmediate, float position, int presetColor) {
        super(parentImmediate);
        getParentReference().beginRead();
        this.color = new ColorFormat(this, presetColor);
        getParentReference().set(new NativeGradientStop(parentImmediate, position, this.color));
    }

    GradientStop(ParentElement parentImmediate, float position, int schemeColor, boolean cFix) {
        super(parentImmediate);
        getParentReference().beginRead();
        // cFix is passed through to ColorFormat; addSchemeColor always passes true.
        this.color = new ColorFormat(this, schemeColor, cFix);
        getParentReference().set(new NativeGradientStop(parentImmediate, position, this.color));
    }

    @Override
    void onUpdate() {
        this.color = new ColorFormat(this);
    }

    @Override
    Object getValue() {
        // Built without a position, unlike the constructors that take one.
        return new NativeGradientStop(getParent_Immediate(), color);
    }

    final NativeGradientStop getNativeStop() {
        return (NativeGradientStop) getParentReference().get();
    }

    /**
     * Gets the position of the stop.
     */
    @Override
    public final float getPosition() {
        // With no backing value, the default position is returned.
        return getParentReference().hasValue()
                ? getNativeStop().getPosition()
                : NativeGradientStop.defaults.getPosition();
    }

    /**
     * Sets the position of the stop.
     */
    @Override
    public final void setPosition(float value) {
        // The native stop is written only when a backing value exists after prepareWrite.
        getParentReference().prepareWrite(NativeGradientStop.defaults.getPosition(), value);
        if (getParentReference().hasValue()) {
            getNativeStop().setPosition(value);
        }
    }

    /**
     * Gets color of the stop.
     */
    @Override
    public final IColorFormat getColor() {
        getParentReference().beginRead();
        return color;
    }

    final void applyEffectiveData(IGradientStopEffectiveData effectiveData) {
        // beginWrite runs before getNativeStop, so the write goes to the backing stop.
        getParentReference().beginWrite();
        getNativeStop().applyEffectiveData(effectiveData);
    }

    final void copyFrom(IGradientStop gradientStop) {
        // Returns early when neither side has a backing value. A source GradientStop without one
        // clears this stop by setting the reference to null, and a NativeGradientStop source is
        // copied directly. No notification is sent.
        if (!getParentReference().hasValue() && !((PVIObject) gradientStop).getParentReference().hasValue()) {
            return;
        }
        getParentReference().beginWrite();
        GradientStop other = TypeChecks.asType(gradientStop, GradientStop.class);
        if (other != null) {
            if (other.getParentReference().hasValue()) {
                getNativeStop().copyFrom(other.getNativeStop());
            } else {
                getParentReference().set(null);
            }
        } else if (TypeChecks.isType(gradientStop, NativeGradientStop.class)) {
            getNativeStop().copyFrom(gradientStop);
        }
    }
}
