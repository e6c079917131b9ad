/*
 * Base for filters that build one output image and store it in a FilterContext under a result
 * name. apply() sizes the output with createOutput, lets the subclass fill it through process,
 * then registers it with putResult. The static helpers convert colour channels between the sRGB
 * and linear-light encodings, and convertColors applies the linear conversion only when the filter
 * was built with linearRgb set.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.c.a.h.f.a.a.FloatFormatter;
import com.belvovio.comparison.internal.delegates.ValueGetter;

public abstract class ColorSpaceFilter
{
    /**
     * Fixed at construction; it is stamped on every output image and decides whether convertColors
     * changes its input.
     */
    private final boolean linearRgb;

    private String resultName;

    protected ColorSpaceFilter(String name, boolean linearRgb)
    {
        this.resultName = name;
        this.linearRgb = linearRgb;
    }

    public static float[] transformChannels(float[] color, ValueGetter<Float, Float> transform)
    {
        float[] result = new float[color.length];
        // Index 3 is taken as alpha and copied untouched, so color must have at least four
        // entries. Only indices 0 to 2 go through the transform, and entries past index 3 stay
        // zero.
        result[3] = color[3];

        for(int i = 0; i < 3; ++i)
        {
            result[i] = transform.invoke(color[i]);
        }

        return result;
    }

    public static float toLinear(float color)
    {
        // Decodes one sRGB channel value to linear light. For example, 0.02 is at or below the
        // 0.04045 cut-off, so it takes the straight branch: 0.02 / 12.92 ≈ 0.00155.
        return color <= 0.040450f ? (color / 12.92f) : (float)FloatFormatter.pow((color + 0.055f) / 1.055f, 2.4f);
    }

    public static float toSrgb(float color)
    {
        return color <= 0.0031308f ? (12.92f * color) : (float)(1.055f * FloatFormatter.pow(color, 1.0f / 2.4f)) - 0.055f;
    }

    protected boolean isLinearRgb()
    {
        return linearRgb;
    }

    protected String getResultName()
    {
        return resultName;
    }

    protected FilterImage createOutput(FilterContext context, Bounds source, Bounds target)
    {
        // The output covers only the region where source and target overlap. Copies are passed in
        // so the caller's Bounds objects are not touched.
        Bounds union = Bounds.intersect(source.copy(), target.copy()).copy();

        FilterImage image = new FilterImage(union);
        image.setLinearRgb(linearRgb);

        return image;
    }

    public void apply(FilterContext context, Bounds source, Bounds target)
    {
        FilterImage result = createOutput(context, source.copy(), target.copy());

        process(context, source.copy(), result);

        context.putResult(resultName, result);
    }

    protected abstract void process(FilterContext context, Bounds source, FilterImage output);

    public float[] convertColors(float[] color)
    {
        // When linearRgb is false, the same array instance is returned rather than a converted
        // copy.
        return linearRgb ? transformChannels(color, new ValueGetter<Float, Float>() { public Float invoke(Float c) { return toLinear(c); } }) : color;
    }
}
