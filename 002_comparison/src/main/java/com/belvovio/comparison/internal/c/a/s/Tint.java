/*
 * Holds a tint effect as a target hue and an amount, and applies it to raw pixel data by moving
 * each pixel's hue toward the target. render walks the pixel buffer in four-byte groups and
 * converts each group through HSL with ColorFormat. It then writes the new channels back in place.
 * getEffective hands the same two values to a TintEffectiveData, whose applyTo runs the same hue
 * shift. Equality compares both values.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.extensions.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class Tint extends ImageTransformOperation implements ITint, EffectMarker
{
    /**
     * Target hue, compared with each pixel's hue on a 0 to 360 circle.
     */
    private float hue;
    /**
     * Strength as a percentage: render divides it by 100, so 100 moves a pixel fully onto hue and
     * 0 leaves it unchanged.
     */
    private float amount;

    /// <summary>
    /// Initializes a new instance of the <see cref="Tint"/> class.
    /// </summary>
    /// <param name="parentImmediate">The immediate parent shape.</param>
    Tint(float hue, float amount, IShapeParent parentImmediate)
    {
        super(parentImmediate);
        this.hue = hue;
        this.amount = amount;
    }

    /// <summary>
    /// Gets an immediate effective data.
    /// </summary>        
    @Override
    public final TintEffectiveData getEffective()
    {
        // Builds a fresh snapshot on each call, so each caller of getEffective gets its own
        // object.
        return new TintEffectiveData(hue, amount);
    }

    /// <return>The hue.</return>
    final float getHue()
    {
        return hue;
    }

    /// <return>The amount.</return>
    final float getAmount()
    {
        return amount;
    }

    @Override
    ChangeArgs render(ChangeArgs args, IBaseSlide slide, RgbaColor color)
    {
        float factor = amount / 100.0f;
        float fhue = 0, fsat = 0, flig = 0;
        // Steps four bytes per pixel. Bytes i, i + 1 and i + 2 are read as blue, green and red,
        // and the byte at i + 3 is never touched.
        for (int i = 0; i < args.getPixelData().length; i += 4)
        {
            // first convert the data to HSL
            float[] fhueArr = {fhue};
            float[] fsatArr = {fsat};
            float[] fligArr = {flig};
            // Channels are masked with 0xFF so the signed bytes read as 0 to 255, then scaled to 0
            // to 1 before conversion. The one-element arrays carry hue, saturation and lightness
            // back out.
            ColorFormat.rgbToHsl((args.getPixelData()[i + 2] & 0xFF) / 255f, (args.getPixelData()[i + 1] & 0xFF) / 255f, (args.getPixelData()[i] & 0xFF) / 255f, fhueArr, fsatArr, fligArr);
            fhue = fhueArr[0];
            fsat = fsatArr[0];
            flig = fligArr[0];

            // and adjust the colors
            float diff = (hue - fhue) % 360f;
            if (diff < -180f)
                diff += 360f;
            else if (diff > 180f)
                diff -= 360f;
            float alteredFactor = fhue + (diff * factor);
            // Java's % keeps the dividend's sign, so this only folds values of 360 or more; a sum
            // below zero stays negative.
            alteredFactor = alteredFactor % 360f;
            fhue = alteredFactor;

            // convert back to RGB
            RgbaColor rgbaData = ColorFormat.hslToRgb(alteredFactor, fsat, flig);
            // restore values        
            args.getPixelData()[i + 2] = ObjectExtensions.castToByte(rgbaData.red * 255f, 13);
            args.getPixelData()[i + 1] = ObjectExtensions.castToByte(rgbaData.green * 255f, 13);
            args.getPixelData()[i] = ObjectExtensions.castToByte(rgbaData.blue * 255f, 13);
        }
        return args;
    }

    @Override
    String describe(IBaseSlide slide, RgbaColor color)
    {
        // The hue follows the base text directly, then a space and the amount.
        return StringUtil.concat(super.describe(slide, color), FloatUtil.floatToString(this.hue), ' ', FloatUtil.floatToString(this.amount));
    }

    @Override
    public boolean equals(Object obj)
    {
        Tint tint = ObjectExtensions.cast(obj, Tint.class);
        if (tint == null)
        {
            return false;
        }

        // Reached only after the cast gave a non-null Tint.
        if (ObjectEquals.referenceEquals(this, obj))
        {
            return true;
        }
        return (EqualityHelper.areEqual(hue, tint.hue) && EqualityHelper.areEqual(amount, tint.amount));
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
