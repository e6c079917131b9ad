/*
 * Holds the resolved bevel of a shape: width, height, bevel type and an enabled flag. New
 * instances start at width 6, height 6 and type 2, and loadFromBevel overwrites them only when the
 * format names a bevel type. Copying covers all four values, but equality compares only width,
 * height and type.
 */
package com.belvovio.comparison.internal.c.a.s;

public class ShapeBevelEffectiveData extends BaseEffectiveData implements IShapeBevelEffectiveData {
    ByteProperty<Double> width = new ByteProperty<Double>();
    ByteProperty<Double> height = new ByteProperty<Double>();
    ByteProperty<Integer> bevelType = new ByteProperty<Integer>();
    boolean enabled;

    ShapeBevelEffectiveData(boolean enabled) {
        initDefaults();
        this.enabled = enabled;
    }

    private void initDefaults() {
        // The constructor argument is the holder's initial value, NaN for the sizes and -1 for the
        // type, and set then stores the default.
        width = new ByteProperty<Double>(Double.valueOf(Double.NaN));
        width.set(6.0);
        height = new ByteProperty<Double>(Double.valueOf(Double.NaN));
        height.set(6.0);
        bevelType = new ByteProperty<Integer>(Integer.valueOf(-1));
        bevelType.set(2);
    }

    void copyFields(ShapeBevelEffectiveData source) {
        this.width.copyFrom(source.width.getRaw());
        this.height.copyFrom(source.height.getRaw());
        this.bevelType.copyFrom(source.bevelType.getRaw());
        this.enabled = source.enabled;
    }

    void loadFromBevel(ShapeBevel format) {
        super.load(format);

        // A type of -1, the same value the type holder is built with, leaves every default and the
        // enabled flag as they were.
        if (format.getBevelType() != -1) {
            this.width.setFrom(format, format.getWidth());
            this.height.setFrom(format, format.getHeight());
            this.bevelType.setFrom(format, format.getBevelType());
            this.enabled = format.isEnabled();
        }
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext ag) {
    }

    @Override
    void resolveFromSlide(IBaseSlide slide) {
    }

    boolean isEqualBevel(ShapeBevelEffectiveData other) {
        // Width and height use nullable double equality on the raw values; the type uses
        // ByteProperty equality.
        if (other == null)
            return false;

        if (com.belvovio.comparison.internal.c.a.s.internal.math.DoubleEquality.areEqualNullable(width.getRaw(), other.width.getRaw()) == false)
            return false;
        if (com.belvovio.comparison.internal.c.a.s.internal.math.DoubleEquality.areEqualNullable(height.getRaw(), other.height.getRaw()) == false)
            return false;

        if (ByteProperty.<Integer>equal(this.bevelType, other.bevelType) == false)
            return false;

        return true;
    }

    // Implementation of incoming abstract methods

    @Override
    boolean isEqualTo(BaseEffectiveData other) {
        return isEqualBevel((ShapeBevelEffectiveData) other);
    }

    @Override
    void load(Object format) {
        loadFromBevel((ShapeBevel) format);
    }

    @Override
    void copyFrom(BaseEffectiveData source) {
        copyFields((ShapeBevelEffectiveData) source);
    }
}
