/*
 * A resolved snapshot of a colour-replace effect, holding a ColorResolver built from a
 * ColorFormat. setUp hands the slide and render context to the resolver. resolveColor goes through
 * it, and applyTo uses the result to overwrite red, green and blue in every 4-byte pixel while
 * keeping the fourth byte.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class ColorReplaceEffectiveData extends EffectEffectiveData implements IColorReplaceEffectiveData {
    /**
     * Built from the ColorFormat passed to the constructor. It is both the source of the painted
     * colour and the basis of equals.
     */
    ColorResolver resolver;

    ColorReplaceEffectiveData(ColorFormat color) {
        this.resolver = new ColorResolver(color);
    }

    Color2 resolveColor() {
        return this.resolver.resolve();
    }

    /**
     * Two instances are equal when their resolvers are equal, as judged by EqualityHelper.
     */
    @Override
    public boolean equals(Object obj) {
        ColorReplaceEffectiveData other = TypeChecks.tryCast(obj, ColorReplaceEffectiveData.class);
        if (other == null) {
            return false;
        }
        else if (ObjectEquals.referenceEquals(this, obj)) {
            return true;
        }
        else {
            return EqualityHelper.areEqual(this.resolver, other.resolver);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    ImageData applyTo(ImageData imageData) {
        // The colour is resolved once before the loop, and then bytes 2, 1 and 0 of each group get
        // red, green and blue respectively.
        Color2 overlay = this.resolveColor().getColor2();

        for (int i = 0; i < imageData.getPixelData().length; i += 4) {
            imageData.getPixelData()[i + 2] = overlay.getRed();
            imageData.getPixelData()[i + 1] = overlay.getGreen();
            imageData.getPixelData()[i] = overlay.getBlue();
        }

        return imageData;
    }

    @Override
    String describe() {
        return StringUtil.concatObjects(super.describe(), this.resolveColor());
    }

    /**
     * Passes the slide and render context to the resolver, which resolveColor then uses.
     */
    @Override
    void setUp(IBaseSlide slide, IRenderContext renderContext) {
        this.resolver.initialize(slide, renderContext);
    }
}
