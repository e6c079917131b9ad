/*
 * An image-effect model that replaces pixels close to a source color with a target color. The two
 * colors live in ColorFormat objects owned by this effect. Their change notifications are
 * forwarded to this effect's notifyChanged. render resolves both colors for a slide and rewrites
 * matching pixels in place. getEffective packages the same formats and the alpha flag into a
 * ColorChangeEffectiveData, which applies the identical matching rule later. getVersion combines
 * this object's version with both formats' versions, so an edit to either color changes it.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.util.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

/**
 * Represents ColorChange effect.
 */
public class ColorChange extends ImageTransformOperation implements IColorChange, EffectMarker {
    private ColorFormat fromColorFormat;
    private ColorFormat toColorFormat;
    /**
     * Defaults to true, which the single-argument constructor keeps.
     */
    private boolean useAlpha = true;

    ColorChange(ParentElement parentImmediate) {
        super(parentImmediate);
        initColorFormats();
    }

    /**
     * The given formats are not stored. Their settings are applied to the two formats that
     * initColorFormats just created, so initColorFormats must run first or the fields would still
     * be null.
     */
    ColorChange(ColorFormat colorFrom, ColorFormat colorTo, boolean useAlpha, ParentElement parentImmediate) {
        super(parentImmediate);
        initColorFormats();
        fromColorFormat.copyFromFormat(colorFrom);
        toColorFormat.copyFromFormat(colorTo);
        this.useAlpha = useAlpha;
    }

    ColorChange(Color2 colorFrom, Color2 colorTo, boolean useAlpha, ParentElement parentImmediate) {
        super(parentImmediate);
        initColorFormats();
        fromColorFormat.setColorValue(colorFrom.toColor2());
        toColorFormat.setColorValue(colorTo.toColor2());
        this.useAlpha = useAlpha;
    }

    /**
     * The target is set by the integer passed to setSchemeColor, while the source is a direct
     * color value.
     */
    ColorChange(Color2 colorFrom, int colorTo, boolean useAlpha, ParentElement parentImmediate) {
        super(parentImmediate);
        initColorFormats();
        fromColorFormat.setColorValue(colorFrom.toColor2());
        toColorFormat.setSchemeColor(colorTo);
        this.useAlpha = useAlpha;
    }

    /**
     * Both formats are parented to this effect. Each gets a listener that calls notifyChanged on
     * this effect whenever that format reports an update.
     */
    private void initColorFormats() {
        fromColorFormat = new ColorFormat(this);
        toColorFormat = new ColorFormat(this);
        fromColorFormat.changeNotifier.addListener(new ChangeListener2() {
            @Override
            public String getDelegateId() {
                // Both listeners return the same fixed identifier string.
                return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
            }

            @Override
            public void onUpdate() {
                ColorChange.this.notifyChanged();
            }
        });
        toColorFormat.changeNotifier.addListener(new ChangeListener2() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
            }

            @Override
            public void onUpdate() {
                ColorChange.this.notifyChanged();
            }
        });
    }

    /**
     * Gets from color.
     * 
     * @return From color.
     */
    @Override
    public final IColorFormat getFromColor() {
        return fromColorFormat;
    }

    /**
     * Gets to color.
     * 
     * @return To color.
     */
    @Override
    public final IColorFormat getToColor() {
        return toColorFormat;
    }

    /**
     * A new data object is built on each call. Its resolvers wrap the live format objects held
     * here.
     */
    @Override
    public final ColorChangeEffectiveData getEffective() {
        return new ColorChangeEffectiveData(fromColorFormat, toColorFormat, useAlpha);
    }

    final boolean getUseAlpha() {
        return useAlpha;
    }

    /**
     * Changing the flag bumps the version. The constructors assign it directly without doing so.
     */
    final void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
        incrementVersion();
    }

    /**
     * Both colors are resolved against the given slide and context. The pixel array of imageData
     * is rewritten in place, and the same object is returned.
     */
    @Override
    ImageData render(ImageData imageData, IBaseSlide slide, SlideRenderContext renderContext) {
        Color2 color1 = fromColorFormat.getColorFor(slide, renderContext).toColor2();
        Color2 color2 = toColorFormat.getColorFor(slide, renderContext).toColor2();
        // pixels within +/-17 of the source color in every channel get the target color
        int redMin = (color1.getRed() & 0xFF) - 17;
        // With a source red of 100, the bounds are 83 and 117, and the strict comparisons accept
        // 84–116. With a source red of 5, the lower bound is -12, so every byte from 0 to 21
        // matches, because bytes are masked to 0–255.
        int redMax = (color1.getRed() & 0xFF) + 17;
        int greenMin = (color1.getGreen() & 0xFF) - 17;
        int greenMax = (color1.getGreen() & 0xFF) + 17;
        int blueMin = (color1.getBlue() & 0xFF) - 17;
        int blueMax = (color1.getBlue() & 0xFF) + 17;
        // Only in this branch must alpha match too, and only here is it overwritten. The other
        // branch leaves each pixel's alpha byte unchanged.
        if (useAlpha) {
            int alphaMin = (color1.getAlpha() & 0xFF) - 17;
            int alphaMax = (color1.getAlpha() & 0xFF) + 17;
            // Each pixel takes four bytes in blue, green, red, alpha order, at i, i+1, i+2 and
            // i+3.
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
    String describe(IBaseSlide slide, SlideRenderContext renderContext) {
        // Appends the resolved source color, the target color and the alpha flag to the base
        // description.
        return StringUtil.format(super.describe(slide, renderContext), fromColorFormat.getColorFor(slide, renderContext), " ",
                toColorFormat.getColorFor(slide, renderContext), ' ', useAlpha);
    }

    @Override
    public long getVersion() {
        // Each term and each partial sum is masked to 32 bits, so the total wraps as an unsigned
        // 32-bit value. For example, 0xFFFFFFFF plus 1 plus 0 gives 0.
        return ((((super.getVersion() & 0xFFFFFFFFL) + (fromColorFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (toColorFormat
                .getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL));
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a ColorChange is rejected first. An identical reference then
        // short-circuits, and otherwise both formats and the alpha flag must be equal.
        ColorChange change = TypeChecks.castOrNull(obj, ColorChange.class);
        if (change == null) {
            return false;
        }

        if (ObjectEquals.referenceEquals(this, obj)) {
            return true;
        }

        return EqualityHelper.areEqual(fromColorFormat, change.fromColorFormat)
                && EqualityHelper.areEqual(toColorFormat, change.toColorFormat) && useAlpha == change.useAlpha;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
