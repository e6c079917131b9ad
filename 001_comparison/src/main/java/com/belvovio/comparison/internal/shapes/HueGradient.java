package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>
/// Hue gradient.
/// </summary>
public final class HueGradient extends GradientBase implements GradientSource, ColorReference
{
    private float startValue;
    private float endValue;
    private BrushHelper brushHelper;

    /// <summary>
    /// Constructor.
    /// </summary>
    HueGradient(float start, float end, ChartContext ownerData)
    {
        // Both values are stored before initialize() runs, so it runs with them already set.
        super(ownerData);
        startValue = start;
        endValue = end;
        initialize();
    }

    /// <summary>
    /// Strongly-typed version of <c>Self</c>.
    /// </summary>
    public final BrushFormat getBrush()
    {
        return getBrushHelper();
    }

    /**
     * Created on first use and reused afterwards.
     */
    final BrushHelper getBrushHelper()
    {
        if (brushHelper == null)
        {
            brushHelper = new BrushHelper(this);
        }

        return brushHelper;
    }

    final float getStart()
    {
        return startValue;
    }

    final float getEnd()
    {
        return endValue;
    }

    /// <summary>
    /// Shifts the hue of each color towards the target hue.
    /// </summary>
    /// <param name="colors">Colors to interpolate.</param>
    /// <param name="position">Interpolation amount in percent.</param>
    /// <param name="endHue">Target hue value.</param>
    static StyleUnit interpolateHue(StyleUnit colors, float position, float endHue)
    {
        // position is a percentage: 50 gives t = 0.5, and 100 reaches the target hue.
        float t = position / 100;
        float h = 0;
        float s = 0;
        float l = 0;
        // Pixels are 4 bytes in blue, green, red order, and the fourth byte is left untouched. The
        // length must be a multiple of 4, or indexing past the end throws.
        for (int i = 0; i < colors.getBytes().length; i += 4)
        {
            // One-element arrays act as out-parameters for rgbToHsl.
            final float[] h_ = {h};
            final float[] s_ = {s};
            final float[] l_ = {l};
            LightRig.rgbToHsl(
                (float)(colors.getBytes()[i + 2] & 0xff)
                    / 255F, (float)(colors.getBytes()[i + 1] & 0xff) / 255F,
                (float)(colors.getBytes()[i] & 0xff) / 255F, h_, s_, l_);
            h = h_[0];
            s = s_[0];
            l = l_[0];
            float startHue = h;
            // Take the shortest way around the hue circle.
            float dh = (endHue - startHue) % 360;
            // Example: start 350 and target 10 give dh = -340, corrected to 20; at t = 1, h = 370
            // % 360 = 10.
            if (dh < -180)
            {
                dh += 360;
            }
            else if (dh > 180)
            {
                dh -= 360;
            }
            // Java's % keeps the sign, so h lies between -360 and 360. For example, start 10 and
            // target 350 give dh = -20 and h = -10 at t = 1.
            h = (startHue + dh * t) % 360;
            FillFormat color = LightRig.hslToRgb(h, s, l);
            // Results overwrite the input buffer, and the same object is returned.
            colors.getBytes()[i+2] = TypeChecks.toByte(color.red * 255, 13);
            colors.getBytes()[i+1] = TypeChecks.toByte(color.green * 255, 13);
            colors.getBytes()[i] = TypeChecks.toByte(color.blue * 255, 13);
        }
        return colors;
    }

    /// <summary>
    /// Applies gradient to the color.
    /// </summary>
    /// <param name="colors">Colors to interpolate.</param>
    /// <returns>Transformed colors.</returns>
    @Override
    StyleUnit transform(StyleUnit colors, RenderContext2 context)
    {
        // endValue is passed as the percentage and startValue as the target hue.
        return interpolateHue(colors, getEnd(), getStart());
    }

    /// <summary>
    /// Gets a string describing the gradient.
    /// </summary>
    /// <returns>A string value describing the gradient.</returns>
    @Override
    String describe(RenderContext2 context, FillFormat color)
    {
        // The base description followed by the start and end values.
        return StringUtil.join(super.describe(context, color), FloatHelper.format(startValue), ' ', FloatHelper.format(endValue));
    }

    /// <summary>
    /// Checks the equality of the gradient instance with another one.
    /// </summary>
    /// <param name="obj">A gradient to compare with the current instance.</param>
    /// <returns><c>true</c> if the given gradient is equal to the current instance; otherwise, <c>false</c>.</returns>
    @Override
    public boolean equals(Object obj)
    {
        // An argument that is not a HueGradient gives false before any value is compared.
        HueGradient obj2 = TypeChecks.cast(obj, HueGradient.class);
        if (obj2 == null)
        {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, obj))
        {
            return true;
        }
        return Compare.equalsFloat(startValue, obj2.startValue) && Compare.equalsFloat(endValue, obj2.endValue);
    }

    /// <summary>
    /// Gets a hash code.
    /// </summary>
    /// <returns>A hash code.</returns>
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object getBrushValue()
    {
        return getBrush();
    }

    /// <summary>
    /// Strongly-typed version of <c>Self</c>.
    /// </summary>
    @Override
    public Brush getBrushRef()
    {
        return getBrush();
    }
}
