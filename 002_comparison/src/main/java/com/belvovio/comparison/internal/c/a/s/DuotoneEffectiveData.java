/*
 * Resolved form of a duotone effect that applies the same luminance gradient as Duotone. It reads
 * its two colors from ColorResolver objects that wrap the given ColorFormats. setUp passes the
 * slide and render context to both resolvers, and applyTo and describe then read the resolved
 * colors.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.equality.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class DuotoneEffectiveData extends EffectEffectiveData implements IDuotoneEffectiveData {
    /**
     * These wrap the ColorFormats passed to the constructor; equals compares these resolvers, not
     * the resolved colors.
     */
    ColorResolver color1Data;
    ColorResolver color2Data;

    DuotoneEffectiveData(ColorFormat color1Resolver, ColorFormat color2Resolver) {
        this.color1Data = new ColorResolver(color1Resolver);
        this.color2Data = new ColorResolver(color2Resolver);
    }

    Color2 getColor1Value() {
        return this.color1Data.resolve();
    }

    Color2 getColor2Value() {
        return this.color2Data.resolve();
    }

    @Override
    public boolean equals(Object o) {
        DuotoneEffectiveData that = TypeChecks.tryCast(o, DuotoneEffectiveData.class);
        if (that == null) return false;
        if (ObjectEquals.referenceEquals(this, o)) return true;

        return EqualityHelper.areEqual(this.color1Data, that.color1Data) && EqualityHelper.areEqual(this.color2Data, that.color2Data);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    ImageData applyTo(ImageData imageData) {
        Color2 c1 = getColor1Value().toColor2();
        Color2 c2 = getColor2Value().toColor2();

        int a1 = (c1.getRed() & 0xFF), a2 = (c2.getRed() & 0xFF);
        a2 -= a1;
        int b1 = (c1.getGreen() & 0xFF), b2 = (c2.getGreen() & 0xFF);
        b2 -= b1;
        int g1 = (c1.getBlue() & 0xFF), g2 = (c2.getBlue() & 0xFF);
        g2 -= g1;

        // The pixel layout matches Duotone: four bytes per pixel, with red at offset 2, green at 1
        // and blue at 0, and the fourth byte left unchanged. For example, a pixel with gray 0.5
        // lands halfway between the two colors on each channel.
        for (int i = 0; i < imageData.getPixels().length; i += 4) {
            // luminance of the pixel, then interpolated between the two colors
            float gray = ((imageData.getPixels()[i + 2] & 0xFF) * 0.2126F + (imageData.getPixels()[i + 1] & 0xFF) * 0.7151F + (imageData.getPixels()[i] & 0xFF) * 0.0722F) / 255.0F;
            imageData.getPixels()[i + 2] = TypeChecks.toByteValue(a1 + a2 * gray, 13);
            imageData.getPixels()[i + 1] = TypeChecks.toByteValue(b1 + b2 * gray, 13);
            imageData.getPixels()[i] = TypeChecks.toByteValue(g1 + g2 * gray, 13);
        }

        return imageData;
    }

    @Override
    String describe() {
        return StringUtil.joinWith(super.describe(), getColor1Value(), ' ', getColor2Value());
    }

    /**
     * Forwards the slide and context to both resolvers, replacing the base class's empty setUp.
     */
    @Override
    void setUp(IBaseSlide slide, IRenderContext context) {
        this.color1Data.setUp(slide, context);
        this.color2Data.setUp(slide, context);
    }
}
