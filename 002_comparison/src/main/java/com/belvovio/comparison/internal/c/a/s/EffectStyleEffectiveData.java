/*
 * Pairs the effective effect format and 3D format of one effect style, and delegates copy, load,
 * slide update and equality to those two parts. Both parts are created at construction with null
 * sources, so the methods call into them without null checks.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;

public class EffectStyleEffectiveData extends BaseEffectiveData implements IEffectStyleEffectiveData {
    private void initialize() {
        effectFormat = new EffectFormatEffectiveData((EffectFormat)null);
        threeDFormat = new ThreeDFormatEffectiveData((ThreeDFormat)null);
    }

    EffectStyleEffectiveData() {
        initialize();
    }

    EffectFormatEffectiveData effectFormat;
    @Override
    public final IEffectFormatEffectiveData getEffectFormat() {
        return effectFormat;
    }

    ThreeDFormatEffectiveData threeDFormat;
    @Override
    public final IThreeDFormatEffectiveData getThreeDFormat() {
        return threeDFormat;
    }

    void copyFrom(EffectStyleEffectiveData value) {
        // A null source keeps the current data of both parts.
        if (value == null) {
            return;
        }

        effectFormat.copyFrom(value.effectFormat);
        threeDFormat.copyFrom(value.threeDFormat);
    }

    void loadFrom(EffectStyle value) {
        // super.load runs even for a null style, which then leaves both parts as they were.
        super.load(value);

        if (value == null) {
            return;
        }

        // Both casts require the style to return the concrete EffectFormat and ThreeDFormat types.
        effectFormat.setFormat((EffectFormat)value.getEffectFormat());
        threeDFormat.loadFormat((ThreeDFormat)value.getThreeDFormat());
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext context) {
        effectFormat.updateFromSlide(slide, context);
        threeDFormat.updateFromSlide(slide, context);
    }

    @Override
    void detachSlide(IBaseSlide slide) {
        throw new NotImplementedException();
    }

    boolean isEqualTo(EffectStyleEffectiveData value) {
        if (value == null) {
            return false;
        }

        // Equal only when both the effect format and the 3D format match.
        return effectFormat.isEqualTo(value.effectFormat) && threeDFormat.isEqualTo(value.threeDFormat);
    }

    @Override
    boolean isEqualTo(BaseEffectiveData value) {
        return isEqualTo((EffectStyleEffectiveData)value);
    }

    @Override
    void load(Object source) {
        loadFrom((EffectStyle)source);
    }

    @Override
    void copyFrom(BaseEffectiveData value) {
        copyFrom((EffectStyleEffectiveData)value);
    }
}
