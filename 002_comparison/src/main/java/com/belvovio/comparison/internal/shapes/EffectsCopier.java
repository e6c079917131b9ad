/*
 * Takes a snapshot of each effect an EffectsSource exposes into new value objects: glow, fill
 * overlay, soft edge, outer, inner and preset shadow, reflection and blur. It then serves them
 * back through the same interface. copyFrom must run first, or every getter returns null. Each
 * call replaces all eight fields, and any effect the source lacks becomes null. Colors are not
 * kept as source objects. Each one passes through StrokeFactory's color format and is stored as
 * its ARGB value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

/**
 * Holds a copy of effect data taken from an effects source.
 */
public class EffectsCopier implements EffectsSource {

    /**
     * These fields are package-private and are written here only by copyFrom. The getters return
     * these same instances.
     */
    GlowParameters glow;
    BlendEffect fillOverlay;
    ColorRadiusEffect softEdge;
    ShadowData outerShadow;
    ExtendedShadowData innerShadow;
    ShadowFormat presetShadow;
    ImmutableShadowEffect reflection;
    SoftEdgeEffect blur;

    EffectsCopier() {
    }

    final void copyFrom(EffectsSource source) {
        // Each source getter is called exactly once per copy, before any field is overwritten.
        RunProperties sourceGlow = source.getGlow();
        BlendableEffect sourceFillOverlay = source.getFillOverlay();
        SoftEdgeSource sourceSoftEdge = source.getSoftEdge();
        OuterShadowSource sourceOuterShadow = source.getOuterShadow();
        InnerShadowSource sourceInnerShadow = source.getInnerShadow();
        PresetShadowSource sourcePresetShadow = source.getPresetShadow();
        ReflectionSource sourceReflection = source.getReflection();
        BlurSource sourceBlur = source.getBlur();

        // A missing effect yields null rather than an empty object, so getters can still report
        // that the effect is absent.
        glow = sourceGlow != null ? new GlowParameters(sourceGlow.getRadius(), (sourceGlow.getGrow())) : null;
        fillOverlay = sourceFillOverlay != null ? new BlendEffect(sourceFillOverlay.getFill(), sourceFillOverlay.getBlend()) : null;
        // Keeps only the radius and the color converted to ARGB.
        softEdge = sourceSoftEdge != null ? new ColorRadiusEffect(sourceSoftEdge.getRadius(), StrokeFactory.createColorFormat(sourceSoftEdge.getColor()).toArgb()) : null;
        outerShadow = sourceOuterShadow != null ? new ShadowData(sourceOuterShadow.getBlurRadius(), sourceOuterShadow.getDirection(), sourceOuterShadow.getDistance(), StrokeFactory.createColorFormat(sourceOuterShadow.getShadowColor()).toArgb()) : null;
        // Arguments must follow the ExtendedShadowData constructor order. Moving one could
        // silently swap values of the same type, such as the skew or scale pairs.
        innerShadow = sourceInnerShadow != null ? new ExtendedShadowData(sourceInnerShadow.getRectangleAlign(), sourceInnerShadow.getBlurRadius(), sourceInnerShadow.getDirection(), sourceInnerShadow.getDistance(), sourceInnerShadow.getSkewHorizontal(), sourceInnerShadow.getSkewVertical(), sourceInnerShadow.getRotateShadowWithShape(), sourceInnerShadow.getScaleHorizontal(), sourceInnerShadow.getScaleVertical(), StrokeFactory.createColorFormat(sourceInnerShadow.getShadowColor()).toArgb()) : null;
        presetShadow = sourcePresetShadow != null ? new ShadowFormat(sourcePresetShadow.getDirection(), sourcePresetShadow.getDistance(), sourcePresetShadow.getPreset(), StrokeFactory.createColorFormat(sourcePresetShadow.getShadowColor()).toArgb()) : null;
        // Keeps fourteen reflection settings and no color.
        reflection = sourceReflection != null ? new ImmutableShadowEffect(sourceReflection.getRectangleAlign(), sourceReflection.getBlurRadius(), sourceReflection.getDirection(), sourceReflection.getDistance(), sourceReflection.getStartPosAlpha(), sourceReflection.getEndPosAlpha(), sourceReflection.getFadeDirection(), sourceReflection.getStartReflectionOpacity(), sourceReflection.getEndReflectionOpacity(), sourceReflection.getSkewHorizontal(), sourceReflection.getSkewVertical(), sourceReflection.getRotateShadowWithShape(), sourceReflection.getScaleHorizontal(), sourceReflection.getScaleVertical()) : null;
        // Blur keeps only its radius.
        blur = sourceBlur != null ? new SoftEdgeEffect(sourceBlur.getRadius()) : null;
    }

    /**
     * Returns null until copyFrom has set the field, or when the last source had no glow.
     */
    @Override
    public RunProperties getGlow() {
        return glow;
    }

    @Override
    public BlendableEffect getFillOverlay() {
        return fillOverlay;
    }

    @Override
    public SoftEdgeSource getSoftEdge() {
        return softEdge;
    }

    @Override
    public OuterShadowSource getOuterShadow() {
        return outerShadow;
    }

    @Override
    public InnerShadowSource getInnerShadow() {
        return innerShadow;
    }

    @Override
    public PresetShadowSource getPresetShadow() {
        return presetShadow;
    }

    @Override
    public ReflectionSource getReflection() {
        return reflection;
    }

    @Override
    public BlurSource getBlur() {
        return blur;
    }
}
