/*
 * Produces the dash array for a pen. Style 5 passes the pen's own pattern through unchanged,
 * styles 1 to 4 use fixed presets, and any other style uses the pen's own pattern; in the last two
 * cases every length is multiplied by the pen width.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stroke;

import com.belvovio.comparison.internal.core.shared.graphics.engine.drawing.MaterialBinding;
import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * <p> 
 *  To convert the dash styles and dash pattern of a pen to a dash 
 *  array.
 */
final class PenDashConverter
{
    /**
     * Preset lengths are multiples of the pen width, alternating dash and gap.
     */
    private static final float[] dashPatternDash = new float[] { 3.0f, 2.0f };
    private static final float[] dashPatternDot = new float[] { 1.0f, 2.0f };
    private static final float[] dashPatternDashDot = new float[] { 5.0f, 2.0f, 1.0f, 2.0f };
    private static final float[] dashPatternDashDotDot = new float[] { 5.0f, 2.0f, 1.0f, 2.0f, 1.0f, 2.0f };

    /**
     * <p> 
     * Get the dash array of the specified pen.
     */
    public static float[] toDashArray(MaterialBinding pen)
    {
        if (!(pen != null))
        {
            throw new ArgumentNullException2("pen");
        }

        // style 5 carries its own pattern, which is used unscaled
        if (pen.getDashStyle() == 5)
        {
            return pen.getDashPattern();
        }
        else
        {
            return scaleDashArray(presetDashArray(pen), pen.getWidth());
        }
    }

    private static float[] scaleDashArray(float[] dashArray, float penWidth)
    {
        // Writing into a new array keeps the shared static presets unchanged across calls.
        float[] scaledArray = new float[dashArray.length];
        for (int i = 0; i < scaledArray.length; i++)
        {
            // The absolute value keeps lengths non-negative, e.g. the style 1 preset with width -2
            // gives 6 and 4.
            scaledArray[i] = MathUtils.abs(dashArray[i] * penWidth);
        }

        return scaledArray;
    }

    private static float[] presetDashArray(MaterialBinding pen)
    {
        switch (pen.getDashStyle())
        {
            case 1:
                return dashPatternDash;
            case 2:
                return dashPatternDot;
            case 3:
                return dashPatternDashDot;
            case 4:
                return dashPatternDashDotDot;
            default:
                // StrokeRenderer never reaches this path with style 0, because it clears dashing
                // for that style instead.
                return pen.getDashPattern();
        }
    }
}
