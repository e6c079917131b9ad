/*
 * Holds resolved visual effects as one EffectHolder for each of eight effect kinds, where a null
 * value means that effect is absent. setFormat fills the holders from an EffectFormat's wrapped
 * effects, copyFrom copies holder values from another instance, and isEqualTo compares the two
 * holder by holder. getEffective2 decides where inherited effect data comes from, walking from the
 * format's parent to the theme, a source shape or a portion's format source. updateFromSlide and
 * detachSlide forward slide events to each effect that is present.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;

public class EffectFormatEffectiveData extends AccessibleEffectiveData implements IEffectFormatEffectiveData {
    /**
     * Both constructors call this after the field initializers have run, so it replaces the
     * no-argument holders declared below with holders built from null.
     */
    private void updateFontScheme() {
        blurEffect = new EffectHolder<BlurEffectiveData, Blur>(null);
        fillOverlayEffect = new EffectHolder<FillOverlayEffectiveData, FillOverlay>(null);
        glowEffect = new EffectHolder<GlowEffectiveData, Glow>(null);
        innerShadowEffect = new EffectHolder<InnerShadowEffectiveData, InnerShadow>(null);
        outerShadowEffect = new EffectHolder<OuterShadowEffectiveData, OuterShadow>(null);
        presetShadowEffect = new EffectHolder<PresetShadowEffectiveData, PresetShadow>(null);
        reflectionEffect = new EffectHolder<ReflectionEffectiveData, Reflection>(null);
        softEdgeEffect = new EffectHolder<SoftEdgeEffectiveData, SoftEdge>(null);
    }

    EffectFormatEffectiveData(EffectFormat value) {
        super(value);
        updateFontScheme();
    }

    EffectFormatEffectiveData(EffectSource value) {
        super(value);
        updateFontScheme();
    }

    @Override
    public final boolean isNoEffects() {
        // True only when all eight holders return null; createEmpty builds exactly such an
        // instance.
        return (blurEffect.get() == null) && (fillOverlayEffect.get() == null) && (glowEffect.get() == null) && (innerShadowEffect.get() == null) && (outerShadowEffect.get() == null) && (presetShadowEffect.get() == null) && (reflectionEffect.get() == null) && (softEdgeEffect.get() == null);
    }

    /**
     * Holder for the blur effect, where null from get() means no blur. The seven holders below
     * follow the same rule for their own effect kinds.
     */
    EffectHolder<BlurEffectiveData, Blur> blurEffect = new EffectHolder<BlurEffectiveData, Blur>();
    @Override
    public final IBlurEffectiveData getBlurEffect() {
        return blurEffect.get();
    }

    EffectHolder<FillOverlayEffectiveData, FillOverlay> fillOverlayEffect = new EffectHolder<FillOverlayEffectiveData, FillOverlay>();
    @Override
    public final IFillOverlayEffectiveData getFillOverlayEffect() {
        return fillOverlayEffect.get();
    }

    EffectHolder<GlowEffectiveData, Glow> glowEffect = new EffectHolder<GlowEffectiveData, Glow>();
    @Override
    public final IGlowEffectiveData getGlowEffect() {
        return glowEffect.get();
    }

    EffectHolder<InnerShadowEffectiveData, InnerShadow> innerShadowEffect = new EffectHolder<InnerShadowEffectiveData, InnerShadow>();
    @Override
    public final IInnerShadowEffectiveData getInnerShadowEffect() {
        return innerShadowEffect.get();
    }

    EffectHolder<OuterShadowEffectiveData, OuterShadow> outerShadowEffect = new EffectHolder<OuterShadowEffectiveData, OuterShadow>();
    @Override
    public final IOuterShadowEffectiveData getOuterShadowEffect() {
        return outerShadowEffect.get();
    }

    EffectHolder<PresetShadowEffectiveData, PresetShadow> presetShadowEffect = new EffectHolder<PresetShadowEffectiveData, PresetShadow>();
    @Override
    public final IPresetShadowEffectiveData getPresetShadowEffect() {
        return presetShadowEffect.get();
    }

    EffectHolder<ReflectionEffectiveData, Reflection> reflectionEffect = new EffectHolder<ReflectionEffectiveData, Reflection>();
    @Override
    public final IReflectionEffectiveData getReflectionEffect() {
        return reflectionEffect.get();
    }

    EffectHolder<SoftEdgeEffectiveData, SoftEdge> softEdgeEffect = new EffectHolder<SoftEdgeEffectiveData, SoftEdge>();
    @Override
    public final ISoftEdgeEffectiveData getSoftEdgeEffect() {
        return softEdgeEffect.get();
    }

    /**
     * Resolves the effect data a format inherits from its parent component. Shapes and format
     * schemes fall back to the shared EMPTY instance when no source is found, and a parent of any
     * type not handled here raises NotImplementedException.
     */
    EffectFormatEffectiveData getEffective2(EffectFormat value) {
        IPresentationComponent pc = value.getParent_IPresentationComponent();
        if (TypeChecks.isInstanceOf(pc, Shape.class)) {
            Shape shape = (Shape)pc;

            // Only a geometry shape with a shape style reads from the theme, at the style's effect
            // style index. A missing theme and a null lookup result both fall back to EMPTY.
            if (TypeChecks.isInstanceOf(shape, GeometryShape.class) && (((GeometryShape)shape).getShapeStyle() != null)) {
                IShapeStyle styleRef = ((GeometryShape)shape).getShapeStyle();

                ThemeEffectiveData theme = (ThemeEffectiveData)getTheme().createThemeEffective();

                if (theme != null) {
                    EffectFormatEffectiveData res = theme.getEffectFormat2(styleRef.getEffectStyleIndex());
                    return (res == null) ? getPresentationVersion() : res;
                } else {
                    return getPresentationVersion();
                }
            } else {
                // Any other shape takes the effective effect format of its source shape's style,
                // or EMPTY when there is no source shape.
                Shape groupShape = shape.getSourceShape();
                return (groupShape != null) ? groupShape.getStyle().getEffectFormatEffective() : getPresentationVersion();
            }
        } else if (TypeChecks.isInstanceOf(pc, FormatScheme.class)) {
            {
                return getPresentationVersion();
            }
        } else if (TypeChecks.isInstanceOf(pc, Portion.class)) {
            Portion portion = (Portion)pc;

            // A portion without an immediate parent makes resolution fail here instead of
            // returning a default.
            if (portion.getParent_Immediate() == null) {
                throw new InvalidOperationException("PortionFormatEffectiveData doesn't make sense because Portion.Parent_Immediate == null");
            }

            // Reads the effect format from the portion's format source data and casts it, so that
            // object must be an EffectFormatEffectiveData.
            return (EffectFormatEffectiveData) portion.getFormatSource().get().getData().source.getEffectFormat();
        } else {
            throw new NotImplementedException();
        }
    }

    /**
     * Shared instance with every holder set to null. It serves as the default and as the fallback
     * of getEffective2, so changing it would affect every caller that received it.
     */
    private static final EffectFormatEffectiveData EMPTY = createEmpty();

    EffectFormatEffectiveData getPresentationVersion() {
        return EMPTY;
    }

    private static EffectFormatEffectiveData createEmpty() {
        EffectFormatEffectiveData result = new EffectFormatEffectiveData((EffectFormat)null);

        result.blurEffect.set(null);
        result.fillOverlayEffect.set(null);
        result.glowEffect.set(null);
        result.innerShadowEffect.set(null);
        result.outerShadowEffect.set(null);
        result.presetShadowEffect.set(null);
        result.reflectionEffect.set(null);
        result.softEdgeEffect.set(null);

        return result;
    }

    void copyFrom(EffectFormatEffectiveData value) {
        // Copies each holder's value through getValue and setValue; unlike setFormat, no source
        // format is recorded.
        blurEffect.setValue(value.blurEffect.getValue());
        fillOverlayEffect.setValue(value.fillOverlayEffect.getValue());
        glowEffect.setValue(value.glowEffect.getValue());
        innerShadowEffect.setValue(value.innerShadowEffect.getValue());
        outerShadowEffect.setValue(value.outerShadowEffect.getValue());
        presetShadowEffect.setValue(value.presetShadowEffect.getValue());
        reflectionEffect.setValue(value.reflectionEffect.getValue());
        softEdgeEffect.setValue(value.softEdgeEffect.getValue());
    }

    void setFormat(EffectFormat format) {
        // format must be non-null because each effect getter is called on it. Each present effect
        // must be an EffectWrapper whose effective data has the matching type. An absent effect
        // stores null, so isNoEffects counts it as missing.
        super.load(format);
        blurEffect.setFrom(format, (format.getBlurEffect() == null) ? null : (BlurEffectiveData)(((EffectWrapper)format.getBlurEffect()).getEffective()));
        fillOverlayEffect.setFrom(format, (format.getFillOverlayEffect() == null) ? null : (FillOverlayEffectiveData)(((EffectWrapper)format.getFillOverlayEffect()).getEffective()));
        glowEffect.setFrom(format, (format.getGlowEffect() == null) ? null : (GlowEffectiveData)(((EffectWrapper)format.getGlowEffect()).getEffective()));
        innerShadowEffect.setFrom(format, (format.getInnerShadowEffect() == null) ? null : (InnerShadowEffectiveData)(((EffectWrapper)format.getInnerShadowEffect()).getEffective()));
        outerShadowEffect.setFrom(format, (format.getOuterShadowEffect() == null) ? null : (OuterShadowEffectiveData)(((EffectWrapper)format.getOuterShadowEffect()).getEffective()));
        presetShadowEffect.setFrom(format, (format.getPresetShadowEffect() == null) ? null : (PresetShadowEffectiveData)(((EffectWrapper)format.getPresetShadowEffect()).getEffective()));
        reflectionEffect.setFrom(format, (format.getReflectionEffect() == null) ? null : (ReflectionEffectiveData)(((EffectWrapper)format.getReflectionEffect()).getEffective()));
        softEdgeEffect.setFrom(format, (format.getSoftEdgeEffect() == null) ? null : (SoftEdgeEffectiveData)(((EffectWrapper)format.getSoftEdgeEffect()).getEffective()));
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext context) {
        // Only present effects receive the slide; null holders are skipped.
        if (blurEffect.get() != null) {
            blurEffect.get().updateFromSlide(slide, context);
        }

        if (fillOverlayEffect.get() != null) {
            fillOverlayEffect.get().updateFromSlide(slide, context);
        }

        if (glowEffect.get() != null) {
            glowEffect.get().updateFromSlide(slide, context);
        }

        if (innerShadowEffect.get() != null) {
            innerShadowEffect.get().updateFromSlide(slide, context);
        }

        if (outerShadowEffect.get() != null) {
            outerShadowEffect.get().updateFromSlide(slide, context);
        }

        if (presetShadowEffect.get() != null) {
            presetShadowEffect.get().updateFromSlide(slide, context);
        }

        if (reflectionEffect.get() != null) {
            reflectionEffect.get().updateFromSlide(slide, context);
        }

        if (softEdgeEffect.get() != null) {
            softEdgeEffect.get().updateFromSlide(slide, context);
        }
    }

    @Override
    void detachSlide(IBaseSlide slide) {
        // As in updateFromSlide, effects whose holder is null are skipped.
        if (blurEffect.get() != null) {
            blurEffect.get().detachFromSlide(slide);
        }

        if (fillOverlayEffect.get() != null) {
            fillOverlayEffect.get().detachFromSlide(slide);
        }

        if (glowEffect.get() != null) {
            glowEffect.get().detachFromSlide(slide);
        }

        if (innerShadowEffect.get() != null) {
            innerShadowEffect.get().detachFromSlide(slide);
        }

        if (outerShadowEffect.get() != null) {
            outerShadowEffect.get().detachFromSlide(slide);
        }

        if (presetShadowEffect.get() != null) {
            presetShadowEffect.get().detachFromSlide(slide);
        }

        if (reflectionEffect.get() != null) {
            reflectionEffect.get().detachFromSlide(slide);
        }

        if (softEdgeEffect.get() != null) {
            softEdgeEffect.get().detachFromSlide(slide);
        }
    }

    boolean isEqualTo(EffectFormatEffectiveData value) {
        // A null argument is never equal.
        if (value == null) {
            return false;
        }

        // All eight holder pairs must pass EffectHolder.areEqual; the first pair that fails makes
        // the result false.
        if (!EffectHolder.areEqual(blurEffect, value.blurEffect) || !EffectHolder.areEqual(fillOverlayEffect, value.fillOverlayEffect) || !EffectHolder.areEqual(glowEffect, value.glowEffect) || !EffectHolder.areEqual(innerShadowEffect, value.innerShadowEffect) || !EffectHolder.areEqual(outerShadowEffect, value.outerShadowEffect) || !EffectHolder.areEqual(presetShadowEffect, value.presetShadowEffect) || !EffectHolder.areEqual(reflectionEffect, value.reflectionEffect) || !EffectHolder.areEqual(softEdgeEffect, value.softEdgeEffect)) {
            {
                return false;
            }
        } else {
            {
                return true;
            }
        }
    }

    @Override
    AccessibleEffectiveData createEffective(Object source) {
        // The source must be an EffectFormat, or the cast throws ClassCastException.
        return getEffective2((EffectFormat)source);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return getPresentationVersion();
    }

    @Override
    boolean isEqualTo(BaseEffectiveData value) {
        // An argument of another BaseEffectiveData subtype makes this cast throw
        // ClassCastException.
        return isEqualTo((EffectFormatEffectiveData)value);
    }

    @Override
    void load(Object source) {
        setFormat((EffectFormat)source);
    }

    @Override
    void copyFrom(BaseEffectiveData value) {
        copyFrom((EffectFormatEffectiveData)value);
    }
}
