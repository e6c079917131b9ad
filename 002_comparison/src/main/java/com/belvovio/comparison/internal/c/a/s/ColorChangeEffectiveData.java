/*
 * An immutable snapshot of a color-change effect. It holds a resolver for the source color, a
 * resolver for the target color and the alpha flag. setUp hands a slide and render context to both
 * resolvers. applyTo then resolves the two colors and replaces near-matching pixels in place,
 * using the same ±17 window and BGRA byte order as ColorChange.render. describe and equals also
 * work through the resolvers.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.util.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

/**
 * Data is used for ColorChange effect application.
 */
public class ColorChangeEffectiveData extends EffectEffectiveData implements IColorChangeEffectiveData {

    ColorResolver fromColorResolver;
    ColorResolver toColorResolver;
    private boolean useAlpha;

    /**
     * Each format is wrapped in a new resolver, and the alpha flag is fixed for the object's
     * lifetime.
     */
    ColorChangeEffectiveData(ColorFormat fromColorResolver, ColorFormat toColorResolver, boolean useAlpha) {
         this.fromColorResolver = new ColorResolver(fromColorResolver);
         this.toColorResolver = new ColorResolver(toColorResolver);
        this.useAlpha = useAlpha;
    }

    /**
     * Resolved on each call rather than cached, so the result reflects the resolver's current
     * setup.
     */
    Color2 getFromColorValue() {
        return fromColorResolver.resolve();
    }

    Color2 getToColorValue() {
        return toColorResolver.resolve();
    }

    public final boolean getUseAlpha() {
        return useAlpha;
    }

    @Override
    public boolean equals(Object obj) {
        ColorChangeEffectiveData data = TypeChecks.castOrNull(obj, ColorChangeEffectiveData.class);
        if (data == null) {
            return false;
        }

        if (ObjectEquals.referenceEquals(this, obj)) {
            return true;
        }

        // Equality depends on both resolvers and the alpha flag.
        return  EqualityHelper.areEqual(fromColorResolver, data.fromColorResolver)
                && EqualityHelper.areEqual(toColorResolver, data.toColorResolver)
                && (useAlpha == data.useAlpha);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    ImageData applyTo(ImageData imageData) {
        // Colors come from the resolvers, so these values depend on the slide and context passed
        // to setUp.
        Color2 color1 = getFromColorValue().toColor2();
        Color2 color2 = getToColorValue().toColor2();
        // pixels within +/-17 of the source color in every channel get the target color
        int redMin = (color1.getRed() & 0xFF) - 17;
        int redMax = (color1.getRed() & 0xFF) + 17;
        int greenMin = (color1.getGreen() & 0xFF) - 17;
        int greenMax = (color1.getGreen() & 0xFF) + 17;
        int blueMin = (color1.getBlue() & 0xFF) - 17;
        int blueMax = (color1.getBlue() & 0xFF) + 17;
        // Alpha is matched and overwritten only when useAlpha is set. Otherwise each pixel's alpha
        // byte is left unchanged.
        if (useAlpha) {
            int alphaMin = (color1.getAlpha() & 0xFF) - 17;
            int alphaMax = (color1.getAlpha() & 0xFF) + 17;
            // The bytes are read per pixel in blue, green, red, alpha order, at i through i+3.
            for (int i = 0; i < imageData.getPixels().length; i += 4) {
                if (alphaMin < (imageData.getPixels()[i + 3] & 0xFF) && (imageData.getPixels()[i + 3] & 0xFF) < alphaMax) {
                    if (redMin < (imageData.getPixels()[i + 2] & 0xFF) && (imageData.getPixels()[i + 2] & 0xFF) < redMax) {
                        if (greenMin < (imageData.getPixels()[i + 1] & 0xFF) && (imageData.getPixels()[i + 1] & 0xFF) < greenMax) {
                            if (blueMin < (imageData.getPixels()[i] & 0xFF) && (imageData.getPixels()[i] & 0xFF) < blueMax) {
                                imageData.getPixels()[i + 3] = color2.getAlpha();
                                imageData.getPixels()[i + 2] = color2.getRed();
                                imageData.getPixels()[i + 1] = color2.getGreen();
                                imageData.getPixels()[i] = color2.getBlue();
                            }
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < imageData.getPixels().length; i += 4) {
                if (redMin < (imageData.getPixels()[i + 2] & 0xFF) && (imageData.getPixels()[i + 2] & 0xFF) < redMax) {
                    if (greenMin < (imageData.getPixels()[i + 1] & 0xFF) && (imageData.getPixels()[i + 1] & 0xFF) < greenMax) {
                        if (blueMin < (imageData.getPixels()[i] & 0xFF) && (imageData.getPixels()[i] & 0xFF) < blueMax) {
                            imageData.getPixels()[i + 2] = color2.getRed();
                            imageData.getPixels()[i + 1] = color2.getGreen();
                            imageData.getPixels()[i] = color2.getBlue();
                        }
                    }
                }
            }
        }
        return imageData;
    }

    @Override
    String describe() {
        return StringUtil.format(super.describe(), getFromColorValue(), " ", getToColorValue(), ' ', useAlpha);
    }

    @Override
    void setUp(IBaseSlide slide, IRenderContext renderContext) {
        // Both resolvers receive the same slide and context that applyTo and describe later
        // resolve against.
        fromColorResolver.setUp(slide, renderContext);
        toColorResolver.setUp(slide, renderContext);
    }
}
