/*
 * Holds the numeric, byte and boolean animation settings of a chart shape, together with a version
 * counter and change notification. Every setter stores its value and then calls markChanged, which
 * increments version and, unless the listener holder is suspended, calls the change listener. That
 * listener forwards the change to each non-null registered listener. The helper view and owner
 * element are created or resolved on first request and then cached. equals compares only the value
 * fields, and copy makes a shallow clone that keeps the same parent and cached objects.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.common.holder.AccessorAnnotation;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public final class ShapeAnimationState implements AnimationState, ValueProvider, ChartContext, Versioned, Cloneable {
    private ChartContext parent;
    private byte type;
    private double valueA;
    private float valueB;
    private double valueC;
    private float opacity;
    private float maxValue;
    private float midValue;
    private float scale;
    private float offset;
    private double valueD;
    private double valueE;
    private boolean enabled;
    private double rangeStart;
    private double rangeEnd;
    private long version;
    private HelperView helper;
    private ChartElement2 owner;

    // The holder's initializer installs the listener that forwards changes to all registered listeners.
    final AccessorAnnotation<ChangeListener> listenerHolder = new AccessorAnnotation<ChangeListener>() {
        {
            // Runs while listenerHolder is constructed, before the constructor body.
            // changeListener has no initializer of its own, so later field initialization does not
            // overwrite this assignment.
            ShapeAnimationState.this.changeListener = new ChangeListener() {

                @Override
                public void onChanged() {
                    // Forwards one change to each registered listener in turn and skips null
                    // entries.
                    for (ChangeListener h : listeners) {
                        if (h != null) {
                            h.onChanged();
                        }
                    }
                }
            };
        }
    };

    /**
     * Starts with type at -1; maxValue, scale, rangeStart and rangeEnd at 100; midValue at 90;
     * opacity and offset at 0; and enabled true. Fields are assigned directly, so version stays 0
     * and no listener is called.
     */
    ShapeAnimationState(ChartContext parent) {
        this.type = -1;
        this.opacity = 0.0f;
        this.maxValue = 100.0f;
        this.midValue = 90.0f;
        this.scale = 100.0f;
        this.offset = 0.0f;
        this.enabled = true;
        double rangeStart2 = 100.0d;
        this.rangeStart = 100.0d;
        this.rangeEnd = rangeStart2;
        this.parent = parent;
    }

    @Override
    public final float getOpacity() {
        return opacity;
    }

    /**
     * Like every setter here, this counts as a change even when the new value equals the old one,
     * so version rises and listeners are called each time.
     */
    @Override
    public final void setOpacity(float opacity) {
        this.opacity = opacity;
        markChanged();
    }

    @Override
    public final float getMaxValue() {
        return maxValue;
    }

    @Override
    public final void setMaxValue(float value) {
        maxValue = value;
        markChanged();
    }

    @Override
    public final float getMidValue() {
        return midValue;
    }

    @Override
    public final void setMidValue(float value) {
        midValue = value;
        markChanged();
    }

    @Override
    public final float getScale() {
        return scale;
    }

    @Override
    public final void setScale(float scale) {
        this.scale = scale;
        markChanged();
    }

    @Override
    public final float getOffset() {
        return offset;
    }

    @Override
    public final void setOffset(float value) {
        offset = value;
        markChanged();
    }

    @Override
    public final double getValueA() {
        return valueA;
    }

    @Override
    public final void setValueA(double value) {
        valueA = value;
        markChanged();
    }

    @Override
    public final float getValueB() {
        return valueB;
    }

    @Override
    public final void setValueB(float value) {
        valueB = value;
        markChanged();
    }

    @Override
    public final double getValueC() {
        return valueC;
    }

    @Override
    public final void setValueC(double value) {
        valueC = value;
        markChanged();
    }

    @Override
    public final byte getType() {
        return type;
    }

    @Override
    public final void setType(byte type2) {
        this.type = type2;
        markChanged();
    }

    @Override
    public final double getValueD() {
        return valueD;
    }

    @Override
    public final void setValueD(double value) {
        valueD = value;
        markChanged();
    }

    @Override
    public final double getValueE() {
        return valueE;
    }

    @Override
    public final void setValueE(double value) {
        valueE = value;
        markChanged();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
        markChanged();
    }

    @Override
    public final double getRangeStart() {
        return rangeStart;
    }

    @Override
    public final void setRangeStart(double value) {
        this.rangeStart = value;
        markChanged();
    }

    @Override
    public final double getRangeEnd() {
        return rangeEnd;
    }

    @Override
    public final void setRangeEnd(double value) {
        this.rangeEnd = value;
        markChanged();
    }

    @Override
    public HelperHandle getHelperNode() {
        return getHelperView();
    }

    public final TaskResult getHelperView() {
        return getHelper();
    }

    /**
     * Creates the HelperView for this state on first use and returns the same instance afterwards.
     * getHelperView, getHelperNode and getHelperObject all reach it through here.
     */
    final HelperView getHelper() {
        if (helper == null) {
            helper = new HelperView(this);
        }
        return helper;
    }

    @Override
    public final ChartContext getParentObject() {
        return parent;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares parent, helper, owner and
     * listenerHolder with this instance and starts from the same version.
     */
    final ShapeAnimationState copy() {
        return (ShapeAnimationState) memberwiseClone();
    }

    /**
     * Unlike the constructor, changing the parent counts as a change and raises the version.
     */
    final void setParent(ChartContext parent) {
        this.parent = parent;
        markChanged();
    }

    @Override
    public final long getVersion() {
        return version;
    }

    @Override
    public final ChartElement2 getOwner() {
        // The one-element array acts as an out parameter for ReflectionHelper.resolve. If it comes
        // back null, the lookup runs again on the next call.
        if (owner == null) {
            ChartElement2[] f = { owner };
            ReflectionHelper.resolve(ChartElement2.class, parent, f);
            owner = f[0];
        }
        return owner;
    }

    private void markChanged() {
        // Version is raised before notification, so a listener that reads getVersion already sees
        // the new value.
        version++;
        notifyChanged();
    }

    private ChangeListener changeListener;

    private void notifyChanged() {
        ChangeListener h = changeListener;
        // While the holder is suspended the version still rises but no listener is called, and
        // those changes are not replayed here.
        if (h != null && !listenerHolder.isSuspended()) {
            h.onChanged();
        }
    }

    @Override
    public Object getHelperObject() {
        return getHelperView();
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false when asType yields null. Otherwise it compares the fourteen value fields
        // and ignores parent, version, helper and owner.
        ShapeAnimationState s = TypeChecks.asType(obj, ShapeAnimationState.class);
        if (s == null) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }
        return Compare.areEqual(type, s.type) && Compare.areEqualValues(valueA, s.valueA) && Compare.areEqual(valueB, s.valueB) && Compare.areEqualValues(valueC, s.valueC) && Compare.areEqual(opacity, s.opacity) && Compare.areEqual(maxValue, s.maxValue) && Compare.areEqual(midValue, s.midValue)
                && Compare.areEqual(scale, s.scale) && Compare.areEqual(offset, s.offset) && Compare.areEqualValues(valueD, s.valueD) && Compare.areEqualValues(valueE, s.valueE) && Compare.areEqualFlags(enabled, s.enabled) && Compare.areEqualValues(rangeStart, s.rangeStart)
                && Compare.areEqualValues(rangeEnd, s.rangeEnd);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    protected Object memberwiseClone() {
        try {
            // The class implements Cloneable, so this exception is not expected; it is wrapped so
            // callers need not declare it.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
