package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.foundation.colors.GradientStop;
import com.belvovio.comparison.internal.c.a.h.f.colors.ShapeStyle;
import com.belvovio.comparison.internal.core.engine.html.foundation.conversion.ColorConverter;
import com.belvovio.comparison.internal.core.engine.html.foundation.conversion.MatrixConverter;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.drawing.FloatPoint;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.drawing.transforms.TransformMatrix;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.GradientStop2;
import com.belvovio.comparison.internal.css.units.LinearGradient;

/**
 * Represents Liner Gradient Brush Wrapper.
 */
public class LinearGradientBrushWrapper<T extends ShapeStyle> extends LineReader<T> implements LinearGradient {
    /**
     * Initializes a new instance of the {@link LinearGradientBrushWrapper}
     * class.
     *
     * @param brush The brush.
     */
    public LinearGradientBrushWrapper(T brush) {
        super(brush);
    }

    /**
     * @return The blend factor.
     */
    @Override
    public float[] getBlendFactors() {
        return getValue().getBlendFactors();
    }

    /**
     * @return The blend Positions.
     */
    @Override
    public float[] getBlendPositions() {
        return getValue().getBlendPositions();
    }

    /**
     * Gets the end color.
     *
     * @return The end color.
     */
    @Override
    public ArgbColor getEndColor() {
        // The end color is read from getMaxValue, and the start color below from getMinValue. Both
        // are converted to ArgbColor on each call.
        return ColorConverter.toArgbColor(getValue().getMaxValue());
    }


    /**
     * Gets the second corner.
     *
     * @return The second corner.
     */
    @Override
    public FloatPoint getSecondAnchor() {
        return getValue().getSecondAnchor();
    }

    /**
     * Gets the stops.
     *
     * @return The stops.
     */
    @Override
    public GradientStop2[] getStops() {
        // Builds a new wrapper array on every call. There is one wrapper per stop, in the same
        // order as the wrapped stops.
        GradientStopWrapper<GradientStop>[] result = new GradientStopWrapper[getValue().getStops().length];
        for (int i = 0; i < getValue().getStops().length; i++) {
            result[i] = new GradientStopWrapper<GradientStop>(getValue().getStops()[i]);
        }
        return result;
    }

    @Override
    public LayoutBounds getSpread() {
        return getValue().getParent();
    }

    /**
     * @return The start color.
     */
    @Override
    public ArgbColor getStartColor() {
        return ColorConverter.toArgbColor(getValue().getMinValue());
    }

    /**
     * @return The start position.
     */
    @Override
    public FloatPoint getFirstAnchor() {
        return getValue().getFirstAnchor();
    }

    /**
     * @return Gets the angle
     */
    @Override
    public float getAngle() {
        // The angle is read from getScale and cast to float.
        return (float) getValue().getScale();
    }

    /**
     * @return The brush transform.
     */
    @Override
    public TransformMatrix getTransform() {
        return MatrixConverter.toMatrix(getValue().getTransform());
    }

    /**
     * Gets the type of the brush.
     *
     * @return The brush type.
     */
    @Override
    public int getType() {
        // Type code 2 marks a linear gradient. Solid brushes report 0 and image brushes report 1,
        // so this number must stay distinct from theirs.
        return 2;
    }

    /**
     * Gets the wrap mode.
     *
     * @return The wrap mode.
     */
    @Override
    public int getWrapMode() {
        // The wrap mode is passed through as the wrapped style's int value.
        return getValue().getWrapMode();
    }
}
