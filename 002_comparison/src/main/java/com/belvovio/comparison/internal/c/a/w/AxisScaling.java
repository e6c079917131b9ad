package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.FontMatcher;

/// <summary>
/// This class represents axis scaling parameters.
/// </summary>
public class AxisScaling implements ExtensibleElement, Cloneable {
    /// <summary>
    /// Returns the type of scaling.
    /// </summary>
    public int getType() {
        return this.type;
    }

    private int type;

    /// <summary>
    /// Returns the logarithmic base of the chart axis.
    /// </summary>
    public double getLogBase() {
        return this.logBase;
    }

    /**
     * Defaults to base 10, while type stays 0 until setLogBase switches it to 1.
     */
    private double logBase = 10;

    private AxisBound minimum;

    /**
     * Returns the minimum for the value axis. If value is null then the Auto value is assumed.
     */
    public AxisBound getMinimum() {
        // An unset bound returns the shared Auto defaultBound; use hasMinimum to tell an explicit
        // bound from this default.
        return minimum != null ? minimum : AxisBound.defaultBound;
    }


    public void setMinimum(AxisBound value) {
        // Null is refused, so once a bound is set, these setters cannot return it to the unset
        // state.
        FontMatcher.checkNotNull(value, "value");

        minimum = value;
    }

    private AxisBound maximum;

    /**
     * Returns the maximum for the value axis. If value is null then the Auto value is assumed.
     */
    public AxisBound getMaximum() {
        return maximum != null ? maximum : AxisBound.defaultBound;
    }


    public void setMaximum(AxisBound value) {
        FontMatcher.checkNotNull(value, "value");

        maximum = value;
    }

    final void setLogBase(double value) {
        logBase = value;
        type = 1;
    }


    final boolean hasMinimum() {
        return this.minimum != null;
    }


    final boolean hasMaximum() {
        return this.maximum != null;
    }

    private ScaleValue scaleValue = ScaleValue.fromValue(0.0d);

    final ScaleValue getScaleValue() {
        return scaleValue;
    }

    private int orientation = 1;

    final int getOrientation() {
        return orientation;
    }


    final AxisScaling copy() {
        // The copy shares the minimum and maximum AxisBound objects, which have no setters. It
        // gets its own scaleValue and its own cloned extensions.
        AxisScaling scaling = (AxisScaling) memberwiseClone();

        scaling.scaleValue = scaleValue.copyValue();
        scaling.extensions = ExtensionCloner.cloneExtensions(extensions);

        return scaling;
    }


    final void setOrientation(int value) {
        orientation = value;
    }

    private com.belvovio.comparison.internal.c.a.w.internal.ItemList<ExtensionItem> extensions;

    @Override
    @ReservedForInternalUse
    @Deprecated
    public com.belvovio.comparison.internal.c.a.w.internal.ItemList<ExtensionItem> getExtensions() {
        return extensions;
    }


    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setExtensions(com.belvovio.comparison.internal.c.a.w.internal.ItemList<ExtensionItem> value) {
        extensions = value;
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
