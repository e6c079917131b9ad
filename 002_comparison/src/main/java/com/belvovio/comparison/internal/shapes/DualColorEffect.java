/*
 * Defines a two-color image effect that maps each pixel's luminance onto a straight-line blend
 * between a left and a right color. The two ColorFormat fields are resolved to RGB against a style
 * sheet and context, both when building a description string and when recoloring pixels. The
 * effect's version is the sum of its own version and both colors' versions, so a change to either
 * color changes the result. Cloning builds a detached copy, and attach later rebinds both colors
 * to this effect.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.EmptyRecord;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

public class DualColorEffect extends VersionedShape implements Node2, VersionedSource<TwoColorGradient>, RendererFactory
{
    /**
     * Created with this effect as its owner; cloneShape replaces it with an ownerless copy.
     */
    private ColorFormat leftColor = new ColorFormat(this);

    /**
     * <p><strong>[MS PPT]</strong>Gets the first (left) color used for transformation.</p>
     *
     * @return The transformation color
     */
    @Override
    public final ColorTransform getLeftColor ()
    {
        return this.leftColor;
    }

    private ColorFormat rightColor = new ColorFormat(this);

    /**
     * <p><strong>[MS PPT]</strong>Gets the second (right) color used for transformation.</p>
     *
     * @return The transformation color
     */
    @Override
    public final ColorTransform getRightColor ()
    {
        return this.rightColor;
    }

    DualColorEffect (ParentNode owner)
    {
        super(owner);
    }

    @Override
    public final BaseEffect create ()
    {
        return createColorPair();
    }

    private TwoColorGradient createColorPair ()
    {
        TwoColorGradient result = new TwoColorGradient(this.leftColor, this.rightColor);
        return result;
    }

    @Override
    String describe (IStyleSheet styleSheet, EmptyRecord context)
    {
        // Joins the base description with both resolved RGB values, separated by a space, so a
        // change to either color changes the string.
        return StringUtil.concat(super.describe(styleSheet, context), this.leftColor.resolveRgb(styleSheet, context), ' ', this.rightColor.resolveRgb(styleSheet, context));
    }

    /** Maps each pixel's luminance onto the gradient between the two colors, keeping alpha. */
    @Override
    Coordinates apply (Coordinates pixels, IStyleSheet styleSheet, EmptyRecord context)
    {
        StrokeFactory color1 = this.leftColor.resolveRgb(styleSheet, context).toColor();
        StrokeFactory color2 = this.rightColor.resolveRgb(styleSheet, context).toColor();

        // Each startN is the left color's channel value and each endN is the channel difference
        // from left to right, not an end value, so that startN + endN * luma lands on the left
        // channel at luma 0 and the right channel at luma 1.
        int start1 = BitOps.castToInt(color1.getR(), 6);
        int end1 = BitOps.castToInt(color2.getR(), 6) - start1;
        int start2 = BitOps.castToInt(color1.getG(), 6);
        int end2 = BitOps.castToInt(color2.getG(), 6) - start2;
        int start3 = BitOps.castToInt(color1.getB(), 6);
        int end3 = BitOps.castToInt(color2.getB(), 6) - start3;

        for (int i = 0; i < pixels.getPixels().length; i++)
        {
            int color = pixels.getPixels()[i];
            int alpha = (color >> 24) & 0xFF;
            // The weights add up to 0.9999, so luma runs from 0 up to just under 1; for example,
            // gray 128 gives 128 * 0.9999 / 255, about 0.502, and a black-to-white pair yields
            // about 128 again.
            float luma = ((((color >> 16) & 0xFF) * 0.2126f)
                    + (((color >> 8) & 0xFF) * 0.7151f)
                    + (((color) & 0xFF) * 0.0722f))
                    / 0xFF;
            // The alpha byte is put back unchanged, and only the red, green and blue bytes come
            // from the blended values.
            pixels.getPixels()[i] = (alpha << 24)
                    + (BitOps.castToInt(start1 + end1 * luma, 13) << 16)
                    + (BitOps.castToInt(start2 + end2 * luma, 13) << 8)
                    + BitOps.castToInt(start3 + end3 * luma, 13);
        }

        return pixels;
    }

    @Override
    VersionedShape cloneShape()
    {
        // The copy starts with no owner and with fresh colors filled by mergeFrom, so it is not
        // attached to any parent until attach is called.
        DualColorEffect dualTone = new DualColorEffect(null);
        dualTone.leftColor = new ColorFormat(null);
        dualTone.leftColor.mergeFrom((ColorTransform) this.leftColor);
        dualTone.rightColor = new ColorFormat(null);
        dualTone.rightColor.mergeFrom((ColorTransform) rightColor);
        return dualTone;
    }

    @Override
    void attach (ParentNode newParent)
    {
        // Rebinds both colors to this effect after the base attach, then bumps the version so that
        // cached results are seen as stale.
        super.attach(newParent);
        this.leftColor.attach(this);
        this.rightColor.attach(this);
        incrementVersion();
    }

    @Override
    public long getVersion()
    {
        return BitOps.castToLong(
                BitOps.castToLong(
                        BitOps.castToLong(super.getVersion(), 10) + BitOps.castToLong(leftColor.getVersion(), 10), 10)
                        + BitOps.castToLong(rightColor.getVersion(), 10), 10);
    }
}
