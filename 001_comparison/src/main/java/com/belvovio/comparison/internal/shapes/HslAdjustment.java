package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * HSL adjustment of the bitmap. Applies Hue/Saturation/Luminance adjustment to
 * each pixel of the image.
 */
public final class HslAdjustment extends ChartElementBase implements EffectSource, EffectFilter {
    /**
     * hue offset in degrees
     */
    private float hue;
    /**
     * saturation offset in percents
     */
    private float saturation;
    /**
     * lightness offset in percents
     */
    private float lightness;
    /**
     * Internal effect cache instance.
     */
    private HslCache cache;

    /**
     * Initializes a new instance of the {@link HslAdjustment} class.
     *
     * @param hue        hue offset in degrees.
     * @param saturation saturation offset in percents.
     * @param lightness  lightness offset in percents.
     * @param context    Chart context.
     */
    /*package*/
    HslAdjustment(float hue, float saturation, float lightness, ChartContext context) {
        super(context);
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
        // initialize runs last, after all three offsets are assigned, so it sees the constructor
        // values.
        this.initialize();
    }

    /**
     * Gets related effect object.
     *
     * @return The effect cache.
     */
    public final ChildNode getEffect() {
        return getCache();
    }

    /**
     * Gets related {@link HslCache} object, create if necessary.
     *
     * @return Internal effect cache instance.
     */
    final HslCache getCache() {
        // The cache is created on the first request and then reused by getEffect, getEffectObject
        // and getEffectSpec.
        if (this.cache == null) {
            this.cache = new HslCache(this);
        }
        return this.cache;
    }

    /**
     * Gets hue offset in degrees.
     *
     * @return {@code float}.
     */
    final float getHue() {
        return this.hue;
    }

    /**
     * Gets saturation offset in percents.
     *
     * @return {@code float}.
     */
    final float getSaturation() {
        return this.saturation;
    }

    /**
     * Gets lightness offset in percents.
     *
     * @return {@code float}.
     */
    final float getLightness() {
        return this.lightness;
    }

    /**
     * Adjusts the image.
     *
     * @param source     The source image.
     * @param hue        The hue.
     * @param saturation The saturation.
     * @param lightness  The lightness.
     * @return The adjusted image.
     */
    static StyleUnit adjustHsl(StyleUnit source, float hue, float saturation, float lightness) {
        // Percent values become multipliers here: 100 leaves a component as it is, 50 halves it
        // and 150 scales it by 1.5.
        float saturationOffset = (saturation / 100);
        float lightnessOffset = (lightness / 100);
        float h = 0;
        float s = 0;
        float l = 0;
        // Pixels are read in groups of four bytes, with byte i as blue, i + 1 as green and i + 2
        // as red. The fourth byte is never touched. The source array is changed in place, and the
        // same object is returned.
        for (int i = 0; i < source.getPixels().length; i += 4) {
            float[] hRef = new float[]{h};
            float[] sRef = new float[]{s};
            float[] lRef = new float[]{l};
            // Each byte is masked with 0xFF so it is read as unsigned before being scaled to 0..1.
            // For example, byte -1 gives 255, which gives 1.0.
            BorderFormat.rgbToHsl((source.getPixels()[i + 2] & 0xFF) / 255F, (source.getPixels()[i + 1] & 0xFF) / 255F, (source.getPixels()[i] & 0xFF) / 255F, hRef, sRef, lRef);
            // Java's % keeps the sign of hue. An offset of 400 on a pixel hue of 10 gives 50, and
            // an offset of -30 gives -20, which the next step moves to 340.
            h = hRef[0] + (hue % 360);
            s = sRef[0];
            l = lRef[0];
            // A negative result gets a single full turn added to it.
            if (h < 0) {
                h += 360;
            }
            // Both scaled components are clamped to 0..1 before being converted back to RGB.
            FillFormat c = BorderFormat.hslToRgb(h, Compare.clamp((s * saturationOffset), 0, 1), Compare.clamp((l * lightnessOffset), 0, 1));
            source.getPixels()[i + 2] = TypeChecks.toByte(c.red * 255, 13);
            source.getPixels()[i + 1] = TypeChecks.toByte(c.green * 255, 13);
            source.getPixels()[i] = TypeChecks.toByte(c.blue * 255, 13);
        }
        return source;
    }

    /**
     * Applies filter to the source image using HSL transform.
     *
     * @param image    The image.
     * @param rendered The rendered image.
     * @return The filtered image.
     */
    @Override
    StyleUnit applyFilter(StyleUnit image, RenderContext2 rendered) {
        // The image's pixel array is changed in place using the stored offsets.
        return adjustHsl(image, getHue(), getSaturation(), getLightness());
    }

    /**
     * Gets filter description.
     *
     * @param renderable ctx.
     * @param element    element.
     * @return Description.
     */
    @Override
    String describe(RenderContext2 renderable, FillFormat element) {
        // The base description is followed by hue, saturation and lightness, with a space between
        // each value.
        return StringUtil.join(super.describe(renderable, element), FloatHelper.formatFloat(this.hue), ' ', FloatHelper.formatFloat(this.saturation), ' ', FloatHelper.formatFloat(this.lightness));
    }

    /**
     * Determines whether this instance and a specified object, which must also be
     * a
     * {@link HslAdjustment} object, have the same type and value.
     *
     * @param obj The object.
     * @return {@code true} if equals; otherwise {@code false}.
     */
    @Override
    public boolean equals(Object obj) {
        // A null or a non-HslAdjustment argument gives false before the reference check.
        HslAdjustment instance = TypeChecks.cast(obj, HslAdjustment.class);
        if (instance == null) {
            return false;
        }
        if (ShapeTypeUtils.isSameRef(this, obj)) {
            return true;
        }
        // The offsets are compared through Compare.nearlyEqual instead of exact float equality.
        return (Compare.nearlyEqual(this.hue, instance.hue)) && (Compare.nearlyEqual(this.saturation, instance.saturation)) && (Compare.nearlyEqual(this.lightness, instance.lightness));
    }

    /**
     * Returns hash code for the {@link HslAdjustment} object.
     *
     * @return Hash code of the object.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Gets related effect object.
     *
     * @return The effect cache.
     */
    @Override
    public Object getEffectObject() {
        return getEffect();
    }

    /**
     * Gets related effect object.
     *
     * @return The effect cache.
     */
    @Override
    public EffectSpec getEffectSpec() {
        return getEffect();
    }
}
