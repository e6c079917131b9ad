/*
 * A chart shape for splines, degree two unless a subclass overrides it, reading its range keys,
 * annotation and label flags and border style from numbered options.
 */
package com.belvovio.comparison.internal.fields2;

class SplineShape extends ChartContext2 implements CurveShape {
    @Override
    int getDegree() {
        return 2;
    }

    @Override
    public final AxisModel getRange() {
        return this.getAxes().findRange((Integer)this.getOptions().get(1), (Integer)this.getOptions().get(0));
    }

    @Override
    public final AxisModel getLastRange() {
        return this.getAxes().findLastRange((Integer)this.getOptions().get(1));
    }

    /**
     * The stored Boolean is unboxed, so option 5 must be set or this throws.
     */
    final boolean isAnnotated() {
        return (Boolean)this.getOptions().get(5);
    }

    final boolean isLabelled() {
        return (Boolean)this.getOptions().get(24);
    }

    final LayoutOptions getBorderStyle() {
        return (LayoutOptions)this.getOptions().get(26);
    }
}
