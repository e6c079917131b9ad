/*
 * Carries a fixed copy of a tint's hue and amount and can apply the tint to a pixel buffer on its
 * own. applyTo runs the same hue shift as Tint.render. Each four-byte pixel is converted to HSL,
 * its hue is moved toward hue by amount percent along the shorter arc, and the result is written
 * back in place. Equality compares both values, and describe appends them to the base text.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.extensions.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

/// <summary>
/// The effective data for the <see cref="Tint"/> effect.
/// </summary>
public class TintEffectiveData extends EffectEffectiveData implements ITintEffectiveData
{
    /**
     * Final fields keep each instance fixed once Tint.getEffective builds it.
     */
    private final float hue;
    private final float amount;

    /// <summary>
    /// Initializes a new instance of the <see cref="TintEffectiveData"/> class.
    /// </summary>
    /// <param name="hue">The hue.</param>
    /// <param name="amount">The amount.</param>
    TintEffectiveData(float hue, float amount)
    {
        this.hue = hue;
        this.amount = amount;
    }

    /// <return>The hue.</return>
    public final float getHue()
    {
        return hue;
    }

    /// <return>The amount.</return>
    public final float getAmount()
    {
        return amount;
    }

    @Override
    public boolean equals(Object obj)
    {
        TintEffectiveData data = ObjectExtensions.cast(obj, TintEffectiveData.class);
        if (data == null)
        {
            return false;
        }

        if (ObjectEquals.referenceEquals(this, obj))
        {
            return true;
        }
        // Both fields must match through EqualityHelper.areEqual; the reference check above only
        // short-circuits identical objects.
        return (EqualityHelper.areEqual(hue, data.hue) && EqualityHelper.areEqual(amount, data.amount));
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    ChangeArgs applyTo(ChangeArgs args)
    {
        // Turns the percentage into a fraction: amount 25 gives factor 0.25, so a 40-degree gap
        // moves the hue by 10.
        float factor = amount / 100.0f;
        float fhue = 0, fsat = 0, flig = 0;
        for (int i = 0; i < args.getPixelData().length; i += 4)
        {
            // first convert the data to HSL
            float[] fhueArr = {fhue};
            float[] fsatArr = {fsat};
            float[] fligArr = {flig};
            // Reads red from i + 2, green from i + 1 and blue from i, each masked to 0 to 255 and
            // scaled to 0 to 1. The byte at i + 3 is left alone.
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
            fhue += (diff * factor);
            // Folds sums of 360 or more back into range. Java's % keeps the sign, so negative sums
            // stay negative.
            fhue = fhue % 360f;

            // convert back to RGB
            RgbaColor rgbaData = ColorFormat.hslToRgb(fhue, fsat, flig);
            // restore values        
            args.getPixelData()[i + 2] = ObjectExtensions.castToByte(rgbaData.red * 255f, 13);
            args.getPixelData()[i + 1] = ObjectExtensions.castToByte(rgbaData.green * 255f, 13);
            args.getPixelData()[i] = ObjectExtensions.castToByte(rgbaData.blue * 255f, 13);
        }
        return args;
    }

    @Override
    String describe()
    {
        return StringUtil.concat(super.describe(), FloatUtil.floatToString(this.hue), ' ', FloatUtil.floatToString(this.amount));
    }
}
