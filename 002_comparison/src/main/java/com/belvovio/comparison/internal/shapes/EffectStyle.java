/*
 * Holds the effect set of one styled element as eight optional slots, one per effect kind, where
 * null means the effect is absent. Setters and enable methods fill the slots and take ownership,
 * copying any effect that already belongs to another parent. copyFrom and copyFromSource overwrite
 * every slot from another description. A local counter rises on each structural change, and
 * getVersion folds every child's own version into it, so edits made inside children also change
 * the result. A separate flag records a list that was emptied on purpose, and isWritable treats
 * that as content.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.base.system.colors.ExtendedColor;
import com.belvovio.comparison.internal.core.drawing.shapes.base.util.BitOps;

class EffectStyle implements EffectProperties, Versioned {

    /**
     * Shared default built by the private constructor, with every slot empty and the flag off. New
     * styles take their initial flag from it.
     */
    static final EffectStyle EMPTY = new EffectStyle();
    /**
     * True when the list was cleared on purpose, or copied from a source with effect data but no
     * effects. isNoEffects ignores it, while isWritable honours it.
     */
    private boolean noEffectsFlag;
    /**
     * Returned by getParent. Child effects receive this style as their parent, not this owner.
     */
    private Nestable owner;
    private Blur blurEffect;
    private BlendRenderer fillOverlayEffect;
    private GlowEffect glowEffect;
    private InnerShadowEffect innerShadowEffect;
    private OuterShadowEffect outerShadowEffect;
    private ShadowEffect presetShadowEffect;
    private ShadowEffect2 reflectionEffect;
    private BlurEffect softEdgeEffect;
    /**
     * Only the local part of the version; getVersion adds the children's versions on top. Removed
     * children are folded in here so that their contribution is not lost.
     */
    private long version;

    /**
     * Starts with all slots empty. EMPTY already exists once the class is initialised, so reading
     * its flag here yields false.
     */
    EffectStyle(Nestable owner) {
        this.owner = owner;
        this.noEffectsFlag = EMPTY.noEffectsFlag;
    }

    /**
     * Sets the same values the Java defaults would give. The owner stays null, so EMPTY has no
     * parent.
     */
    private EffectStyle() {
        this.blurEffect = null;
        this.fillOverlayEffect = null;
        this.glowEffect = null;
        this.innerShadowEffect = null;
        this.outerShadowEffect = null;
        this.presetShadowEffect = null;
        this.reflectionEffect = null;
        this.softEdgeEffect = null;
        this.noEffectsFlag = false;
    }

    /**
     * True only when all eight slots are null. noEffectsFlag plays no part, so a cleared style
     * still reports no effects.
     */
    @Override
    public final boolean isNoEffects() {
        return (this.blurEffect) == null && (this.fillOverlayEffect) == null && (this.glowEffect) == null && (this.innerShadowEffect) == null && (this.outerShadowEffect) == null && (this.presetShadowEffect) == null && (this.reflectionEffect) == null && (this.softEdgeEffect) == null;
    }

    @Override
    public final BlurProperties getBlurEffect() {
        return this.blurEffect;
    }

    /**
     * Stores a blur, or removes it when given null. The counter is bumped in every case, even when
     * the same object or null is set again.
     */
    @Override
    public final void setBlurEffectObject(BlurProperties value) {
        // A removed effect's version is folded into our own so the combined version still changes.
        if ((value) == null && (this.blurEffect) != null)
        {
            this.version = BitOps.rotate(BitOps.rotate(this.version, 10) + BitOps.rotate(this.blurEffect.getVersion(), 10), 10);
        }

        // The value must be a Blur, or the cast throws; other BlurProperties implementations are
        // rejected this way.
        this.blurEffect = (Blur) value;

        if ((this.blurEffect) != null)
        {
            // An effect that already has a parent is cloned, so the caller's object keeps its old
            // parent and this style owns a separate copy. An unparented effect is adopted as it
            // is.
            if ((this.blurEffect.getParent()) != null)
            {
                this.blurEffect = (Blur) blurEffect.cloneEffect();
            }

            this.blurEffect.setParent(this);
        }

        this.incrementVersion();
    }

    @Override
    public final Effect getFillOverlayEffect() {
        return this.fillOverlayEffect;
    }

    /**
     * Same sequence as the blur setter. It folds in a removed effect's version, stores the cast
     * value, copies it if it already has a parent, adopts it and bumps the counter.
     */
    @Override
    public final void setFillOverlayEffectObject(Effect value) {
        if ((value) == null && (this.fillOverlayEffect) != null)
        {
            this.version = BitOps.rotate(BitOps.rotate(this.version, 10) + BitOps.rotate(this.fillOverlayEffect.getVersion(), 10), 10);
        }

        // The value must be a BlendRenderer. The slot is assigned before the parent check, so that
        // check looks at the incoming object.
        this.fillOverlayEffect = (BlendRenderer) value;

        if ((this.fillOverlayEffect) != null)
        {
            if ((this.fillOverlayEffect.getParent()) != null)
            {
                this.fillOverlayEffect = (BlendRenderer) fillOverlayEffect.cloneEffect();
            }

            this.fillOverlayEffect.setParent(this);
        }

        this.incrementVersion();
    }

    @Override
    public final GlowProperties getGlowEffect() {
        return this.glowEffect;
    }

    @Override
    public final void setGlowEffectObject(GlowProperties value) {
        if ((value) == null && (this.glowEffect) != null)
        {
            // Glow and every later kind report their version through getVersionHash, which is also
            // what getVersion uses for them.
            this.version = BitOps.rotate(BitOps.rotate(this.version, 10) + BitOps.rotate(this.glowEffect.getVersionHash(), 10), 10);
        }

        this.glowEffect = (GlowEffect) value;

        if ((this.glowEffect) != null)
        {
            if ((this.glowEffect.getParent()) != null)
            {
                // Copies of these kinds are made with copy rather than cloneEffect, for the same
                // purpose of keeping a single parent per effect.
                this.glowEffect = this.glowEffect.copy();
            }

            this.glowEffect.setParent(this);
        }

        this.incrementVersion();
    }

    @Override
    public final InnerShadowProperties getInnerShadowEffect() {
        return this.innerShadowEffect;
    }

    @Override
    public final void setInnerShadowEffectObject(InnerShadowProperties value) {
        if ((value) == null && (this.innerShadowEffect) != null)
        {
            this.version = BitOps.rotate(BitOps.rotate(this.version, 10) + BitOps.rotate(this.innerShadowEffect.getVersionHash(), 10), 10);
        }

        this.innerShadowEffect = (InnerShadowEffect) value;

        if ((this.innerShadowEffect) != null)
        {
            if ((this.innerShadowEffect.getParent()) != null)
            {
                this.innerShadowEffect = this.innerShadowEffect.copy();
            }

            this.innerShadowEffect.setParent(this);
        }

        this.incrementVersion();
    }

    @Override
    public final OuterShadowProperties getOuterShadowEffect() {
        return this.outerShadowEffect;
    }

    @Override
    public final void setOuterShadowEffectObject(OuterShadowProperties value) {
        if ((value) == null && (this.outerShadowEffect) != null)
        {
            this.version = BitOps.rotate(BitOps.rotate(this.version, 10) + BitOps.rotate(this.outerShadowEffect.getVersionHash(), 10), 10);
        }

        this.outerShadowEffect = (OuterShadowEffect) value;

        if ((this.outerShadowEffect) != null)
        {
            if ((this.outerShadowEffect.getParent()) != null)
            {
                this.outerShadowEffect = this.outerShadowEffect.copy();
            }

            this.outerShadowEffect.setParent(this);
        }

        this.incrementVersion();
    }

    @Override
    public final PresetShadowProperties getPresetShadowEffect() {
        return this.presetShadowEffect;
    }

    @Override
    public final void setPresetShadowEffectObject(PresetShadowProperties value) {
        if ((value) == null && (this.presetShadowEffect) != null)
        {
            this.version = BitOps.rotate(BitOps.rotate(this.version, 10) + BitOps.rotate(this.presetShadowEffect.getVersionHash(), 10), 10);
        }

        // Preset shadows are held as ShadowEffect; a PresetShadowProperties of another class makes
        // the cast throw.
        this.presetShadowEffect = (ShadowEffect) value;

        if ((this.presetShadowEffect) != null)
        {
            if ((this.presetShadowEffect.getParent()) != null)
            {
                this.presetShadowEffect = this.presetShadowEffect.copy();
            }

            this.presetShadowEffect.setParent(this);
        }

        this.incrementVersion();
    }

    @Override
    public final ReflectionProperties getReflectionEffect() {
        return this.reflectionEffect;
    }

    @Override
    public final void setReflectionEffectObject(ReflectionProperties value) {
        if ((value) == null && (this.reflectionEffect) != null)
        {
            this.version = BitOps.rotate(BitOps.rotate(this.version, 10) + BitOps.rotate(this.reflectionEffect.getVersionHash(), 10), 10);
        }

        // Reflections are held as ShadowEffect2, so any other ReflectionProperties class fails the
        // cast.
        this.reflectionEffect = (ShadowEffect2) value;

        if ((this.reflectionEffect) != null)
        {
            if ((this.reflectionEffect.getParent()) != null)
            {
                this.reflectionEffect = reflectionEffect.copy();
            }

            this.reflectionEffect.setParent(this);
        }

        this.incrementVersion();
    }

    @Override
    public final SoftEdgeProperties getSoftEdgeEffect() {
        return this.softEdgeEffect;
    }

    @Override
    public final void setSoftEdgeEffectObject(SoftEdgeProperties value) {
        if ((value) == null && (this.softEdgeEffect) != null)
        {
            this.version = BitOps.rotate(BitOps.rotate(this.version, 10) + BitOps.rotate(this.softEdgeEffect.getVersionHash(), 10), 10);
        }

        // Soft edges are held as BlurEffect, so any other SoftEdgeProperties class fails the cast.
        this.softEdgeEffect = (BlurEffect) value;

        if ((this.softEdgeEffect) != null)
        {
            if ((this.softEdgeEffect.getParent()) != null)
            {
                this.softEdgeEffect = softEdgeEffect.copy();
            }

            this.softEdgeEffect.setOwner(this);
        }

        this.incrementVersion();
    }

    /**
     * A fresh style has no effects and the flag off, so it is not writable. After clearAllEffects
     * it still has no effects but the flag is on, so it is writable. Any present effect makes the
     * style writable whatever the flag says.
     */
    public final boolean isWritable() {
        return !(this.isNoEffects()) || this.noEffectsFlag;
    }

    /**
     * Creates the blur with the given values and bumps the counter only when none exists.
     * Otherwise the existing blur is updated in place and the counter is left alone. The change
     * then shows in getVersion only through the blur's own version.
     */
    @Override
    public final void setBlurEffect(double radius, boolean grow) {
        if ((this.blurEffect) == null)
        {
            this.blurEffect = new Blur(radius, grow, this); this.incrementVersion();
        }
        else
        {
            this.blurEffect.setRadius(radius);
            this.blurEffect.setGrow(grow);
        }
    }

    /**
     * Idempotent: an existing fill overlay keeps its settings. The counter moves only when a new
     * overlay is created with this style as parent.
     */
    @Override
    public final void enableFillOverlayEffect() {
        if ((this.fillOverlayEffect) == null)
        {
            this.fillOverlayEffect = new BlendRenderer(this); this.incrementVersion();
        }
    }

    /**
     * Glow follows the same create-only-if-missing rule, as does each remaining enable method
     * below.
     */
    @Override
    public final void enableGlowEffect() {
        if ((this.glowEffect) == null)
        {
            this.glowEffect = new GlowEffect(this); this.incrementVersion();
        }
    }

    @Override
    public final void enableInnerShadowEffect() {
        if ((this.innerShadowEffect) == null)
        {
            this.innerShadowEffect = new InnerShadowEffect(this); this.incrementVersion();
        }
    }

    @Override
    public final void enableOuterShadowEffect() {
        if ((this.outerShadowEffect) == null)
        {
            this.outerShadowEffect = new OuterShadowEffect(this); this.incrementVersion();
        }
    }

    @Override
    public final void enablePresetShadowEffect() {
        if ((this.presetShadowEffect) == null)
        {
            this.presetShadowEffect = new ShadowEffect(this); this.incrementVersion();
        }
    }

    @Override
    public final void enableReflectionEffect() {
        if ((this.reflectionEffect) == null)
        {
            this.reflectionEffect = new ShadowEffect2(this); this.incrementVersion();
        }
    }

    @Override
    public final void enableSoftEdgeEffect() {
        if ((this.softEdgeEffect) == null)
        {
            this.softEdgeEffect = new BlurEffect(this); this.incrementVersion();
        }
    }

    /**
     * Drops every effect but marks the list as explicitly empty, so isWritable still returns true.
     */
    public final void clearAllEffects() {
        this.clearEffects(true);
    }

    /**
     * Overwrites all eight slots from another EffectProperties, which must also be a ShapeEffects
     * for the final cast. Each effect present in the source is copied field by field into this
     * style's own instance, created when missing. Each absent one clears the slot.
     */
    final void copyFrom(EffectProperties other) {
        // Snapshots the full version, children included, into the local counter before any slot is
        // replaced or nulled. Without this, dropping a child would remove its contribution and the
        // version could fall back to an earlier value. The increment then marks the copy itself.
        this.version = this.getVersion();
        this.incrementVersion();

        if ((other.getBlurEffect()) != null)
        {
            if ((this.blurEffect) == null)
            {
                this.blurEffect = new Blur(this);
            }

            // Existing instances are reused and updated in place, so anything already holding this
            // style's blur sees the new values.
            this.blurEffect.setRadius(other.getBlurEffect().getRadius());
            this.blurEffect.setGrow(other.getBlurEffect().getGrow());
        }
        else
        {
            this.blurEffect = null;
        }

        if ((other.getFillOverlayEffect()) != null)
        {
            if ((this.fillOverlayEffect) == null)
            {
                this.fillOverlayEffect = new BlendRenderer(this);
            }

            // The fill is copied through assign on the NodeListener view of this overlay's fill,
            // so the fill object must implement that interface.
            this.fillOverlayEffect.setBlend(other.getFillOverlayEffect().getBlend());
            ((NodeListener) this.fillOverlayEffect.getFill()).assign(other.getFillOverlayEffect().getFill());
        }
        else
        {
            this.fillOverlayEffect = null;
        }

        if ((other.getGlowEffect()) != null)
        {
            if ((this.glowEffect) == null)
            {
                this.glowEffect = new GlowEffect(this);
            }

            // Colors are copied with assign on the ColorFormat view; the same cast is used for
            // every colored effect below.
            this.glowEffect.setRadius(other.getGlowEffect().getRadius());
            ((ColorFormat) this.glowEffect.getColorFormat()).assign(other.getGlowEffect().getColorFormat());
        }
        else
        {
            this.glowEffect = null;
        }

        if ((other.getInnerShadowEffect()) != null)
        {
            if ((this.innerShadowEffect) == null)
            {
                this.innerShadowEffect = new InnerShadowEffect(this);
            }

            this.innerShadowEffect.setBlurRadius(other.getInnerShadowEffect().getBlurRadius());
            this.innerShadowEffect.setDirection(other.getInnerShadowEffect().getDirection());
            this.innerShadowEffect.setDistance(other.getInnerShadowEffect().getDistance());
            ((ColorFormat) this.innerShadowEffect.getColorFormat()).assign(other.getInnerShadowEffect().getColorFormat());
        }
        else
        {
            this.innerShadowEffect = null;
        }

        if ((other.getOuterShadowEffect()) != null)
        {
            if ((this.outerShadowEffect) == null)
            {
                this.outerShadowEffect = new OuterShadowEffect(this);
            }

            // This field list matches the one in copyFromSource. A field added to one routine but
            // not the other makes the two kinds of copy produce different shadows.
            this.outerShadowEffect.setBlurRadius(other.getOuterShadowEffect().getBlurRadius());
            this.outerShadowEffect.setDirection(other.getOuterShadowEffect().getDirection());
            this.outerShadowEffect.setDistance(other.getOuterShadowEffect().getDistance());
            this.outerShadowEffect.setRectangleAlign(other.getOuterShadowEffect().getRectangleAlign());
            this.outerShadowEffect.setRotateShadowWithShape(other.getOuterShadowEffect().getRotateShadowWithShape());
            this.outerShadowEffect.setScaleHorizontal(other.getOuterShadowEffect().getScaleHorizontal());
            this.outerShadowEffect.setScaleVertical(other.getOuterShadowEffect().getScaleVertical());
            ((ColorFormat) this.outerShadowEffect.getColorFormat()).assign(other.getOuterShadowEffect().getColorFormat());
            this.outerShadowEffect.setSkewHorizontal(other.getOuterShadowEffect().getSkewHorizontal());
            this.outerShadowEffect.setSkewVertical(other.getOuterShadowEffect().getSkewVertical());
        }
        else
        {
            this.outerShadowEffect = null;
        }

        if ((other.getPresetShadowEffect()) != null)
        {
            if ((this.presetShadowEffect) == null)
            {
                this.presetShadowEffect = new ShadowEffect(this);
            }

            this.presetShadowEffect.setDirection(other.getPresetShadowEffect().getDirection());
            this.presetShadowEffect.setDistance(other.getPresetShadowEffect().getDistance());
            this.presetShadowEffect.setPreset(other.getPresetShadowEffect().getPreset());
            ((ColorFormat) this.presetShadowEffect.getColorFormat()).assign(other.getPresetShadowEffect().getColorFormat());
        }
        else
        {
            this.presetShadowEffect = null;
        }

        if ((other.getReflectionEffect()) != null)
        {
            if ((this.reflectionEffect) == null)
            {
                this.reflectionEffect = new ShadowEffect2(this);
            }

            this.reflectionEffect.setBlurRadius(other.getReflectionEffect().getBlurRadius());
            this.reflectionEffect.setDirection(other.getReflectionEffect().getDirection());
            this.reflectionEffect.setDistance(other.getReflectionEffect().getDistance());
            this.reflectionEffect.setEndPosAlpha(other.getReflectionEffect().getEndPosAlpha());
            this.reflectionEffect.setEndReflectionOpacity(other.getReflectionEffect().getEndReflectionOpacity());
            this.reflectionEffect.setFadeDirection(other.getReflectionEffect().getFadeDirection());
            this.reflectionEffect.setRectangleAlign(other.getReflectionEffect().getRectangleAlign());
            this.reflectionEffect.setRotateShadowWithShape(other.getReflectionEffect().getRotateShadowWithShape());
            this.reflectionEffect.setScaleHorizontal(other.getReflectionEffect().getScaleHorizontal());
            this.reflectionEffect.setScaleVertical(other.getReflectionEffect().getScaleVertical());
            this.reflectionEffect.setSkewHorizontal(other.getReflectionEffect().getSkewHorizontal());
            this.reflectionEffect.setSkewVertical(other.getReflectionEffect().getSkewVertical());
            this.reflectionEffect.setStartPosAlpha(other.getReflectionEffect().getStartPosAlpha());
            this.reflectionEffect.setStartReflectionOpacity(other.getReflectionEffect().getStartReflectionOpacity());
        }
        else
        {
            this.reflectionEffect = null;
        }

        if ((other.getSoftEdgeEffect()) != null)
        {
            if ((this.softEdgeEffect) == null)
            {
                this.softEdgeEffect = new BlurEffect(this);
            }

            // A soft edge carries only a radius, so this assignment is the whole copy.
            softEdgeEffect.setRadius(other.getSoftEdgeEffect().getRadius());
        }
        else
        {
            this.softEdgeEffect = null;
        }

        // If the source has no effect data, the flag is turned off. If it has effect data but no
        // effects, the flag is turned on. If it has effects, the flag is left unchanged.
        if (!((ShapeEffects) other).hasEffectData())
        {
            this.noEffectsFlag = false;
        }
        else if (other.isNoEffects())
        {
            this.noEffectsFlag = true;
        }
    }

    /**
     * Overwrites all eight slots from a SourceEffects, using the same create, update or clear rule
     * as copyFrom. noEffectsFlag is left untouched. Unlike copyFrom, it takes no version snapshot
     * first and bumps the counter once at the end.
     */
    final void copyFromSource(SourceEffects source) {
        if ((source.getBlur()) != null)
        {
            if ((this.blurEffect) == null)
            {
                this.blurEffect = new Blur(this);
            }

            this.blurEffect.setRadius(source.getBlur().getRadius());
            this.blurEffect.setGrow(source.getBlur().getGrow());
        }
        else
        {
            this.blurEffect = null;
        }

        if ((source.getFillOverlay()) != null)
        {
            if ((this.fillOverlayEffect) == null)
            {
                this.fillOverlayEffect = new BlendRenderer(this);
            }

            // The source's fill data is assigned into this overlay's existing fill object rather
            // than replacing it.
            this.fillOverlayEffect.setBlend(source.getFillOverlay().getBlend());
            ((NodeListener) this.fillOverlayEffect.getFill()).assign(source.getFillOverlay().getFillData());
        }
        else
        {
            this.fillOverlayEffect = null;
        }

        if ((source.getGlow()) != null)
        {
            if ((this.glowEffect) == null)
            {
                this.glowEffect = new GlowEffect(this);
            }

            // The source glow color goes through ExtendedColor.fromColor and toColor before being
            // assigned. Each shadow color below takes the same round trip.
            this.glowEffect.setRadius(source.getGlow().getRadius());
            ((ColorFormat) this.glowEffect.getColorFormat()).assign(ExtendedColor.fromColor(source.getGlow().getColor()).toColor());
        }
        else
        {
            this.glowEffect = null;
        }

        if ((source.getInnerShadow()) != null)
        {
            if ((this.innerShadowEffect) == null)
            {
                this.innerShadowEffect = new InnerShadowEffect(this);
            }

            this.innerShadowEffect.setBlurRadius(source.getInnerShadow().getBlurRadius());
            this.innerShadowEffect.setDirection(source.getInnerShadow().getDirection());
            this.innerShadowEffect.setDistance(source.getInnerShadow().getDistance());
            ((ColorFormat) this.innerShadowEffect.getColorFormat()).assign(ExtendedColor.fromColor(source.getInnerShadow().getShadowColor()).toColor());
        }
        else
        {
            this.innerShadowEffect = null;
        }

        if ((source.getOuterShadow()) != null)
        {
            if ((this.outerShadowEffect) == null)
            {
                this.outerShadowEffect = new OuterShadowEffect(this);
            }

            this.outerShadowEffect.setBlurRadius(source.getOuterShadow().getBlurRadius());
            this.outerShadowEffect.setDirection(source.getOuterShadow().getDirection());
            this.outerShadowEffect.setDistance(source.getOuterShadow().getDistance());
            this.outerShadowEffect.setRectangleAlign(source.getOuterShadow().getRectangleAlign());
            this.outerShadowEffect.setRotateShadowWithShape(source.getOuterShadow().getRotateShadowWithShape());
            this.outerShadowEffect.setScaleHorizontal(source.getOuterShadow().getScaleHorizontal());
            this.outerShadowEffect.setScaleVertical(source.getOuterShadow().getScaleVertical());
            ((ColorFormat) this.outerShadowEffect.getColorFormat()).assign(ExtendedColor.fromColor(source.getOuterShadow().getShadowColor()).toColor());
            this.outerShadowEffect.setSkewHorizontal(source.getOuterShadow().getSkewHorizontal());
            this.outerShadowEffect.setSkewVertical(source.getOuterShadow().getSkewVertical());
        }
        else
        {
            this.outerShadowEffect = null;
        }

        if ((source.getPresetShadow()) != null)
        {
            if ((this.presetShadowEffect) == null)
            {
                this.presetShadowEffect = new ShadowEffect(this);
            }

            this.presetShadowEffect.setDirection(source.getPresetShadow().getDirection());
            this.presetShadowEffect.setDistance(source.getPresetShadow().getDistance());
            this.presetShadowEffect.setPreset(source.getPresetShadow().getPreset());
            ((ColorFormat) this.presetShadowEffect.getColorFormat()).assign(ExtendedColor.fromColor(source.getPresetShadow().getShadowColor()).toColor());
        }
        else
        {
            this.presetShadowEffect = null;
        }

        if ((source.getReflection()) != null)
        {
            if ((this.reflectionEffect) == null)
            {
                this.reflectionEffect = new ShadowEffect2(this);
            }

            this.reflectionEffect.setBlurRadius(source.getReflection().getBlurRadius());
            this.reflectionEffect.setDirection(source.getReflection().getDirection());
            this.reflectionEffect.setDistance(source.getReflection().getDistance());
            this.reflectionEffect.setEndPosAlpha(source.getReflection().getEndPosAlpha());
            this.reflectionEffect.setEndReflectionOpacity(source.getReflection().getEndReflectionOpacity());
            this.reflectionEffect.setFadeDirection(source.getReflection().getFadeDirection());
            this.reflectionEffect.setRectangleAlign(source.getReflection().getRectangleAlign());
            this.reflectionEffect.setRotateShadowWithShape(source.getReflection().getRotateShadowWithShape());
            this.reflectionEffect.setScaleHorizontal(source.getReflection().getScaleHorizontal());
            this.reflectionEffect.setScaleVertical(source.getReflection().getScaleVertical());
            this.reflectionEffect.setSkewHorizontal(source.getReflection().getSkewHorizontal());
            this.reflectionEffect.setSkewVertical(source.getReflection().getSkewVertical());
            this.reflectionEffect.setStartPosAlpha(source.getReflection().getStartPosAlpha());
            this.reflectionEffect.setStartReflectionOpacity(source.getReflection().getStartReflectionOpacity());
        }
        else
        {
            this.reflectionEffect = null;
        }

        if ((source.getSoftEdge()) != null)
        {
            if ((this.softEdgeEffect) == null)
            {
                this.softEdgeEffect = new BlurEffect(this);
            }

            this.softEdgeEffect.setRadius(source.getSoftEdge().getRadius());
        }
        else
        {
            this.softEdgeEffect = null;
        }

        // One bump covers all the slot changes above, whether or not any slot actually changed.
        this.incrementVersion();
    }

    // Folds the versions of all present effects into this style's own version.
    @Override
    public final long getVersion() {
        // Each step rotates the running value and the child's version, adds them, and rotates the
        // sum again. An absent slot contributes 0 but still advances the rotation, so reordering
        // the eight steps would change every result. Blur and fill overlay report getVersion,
        // while the rest report getVersionHash.
        long v = this.version;
        v = BitOps.rotate(BitOps.rotate(v, 10) + BitOps.rotate(this.blurEffect != null ? this.blurEffect.getVersion() : 0L, 10), 10);
        v = BitOps.rotate(BitOps.rotate(v, 10) + BitOps.rotate(this.fillOverlayEffect != null ? this.fillOverlayEffect.getVersion() : 0L, 10), 10);
        v = BitOps.rotate(BitOps.rotate(v, 10) + BitOps.rotate(this.glowEffect != null ? this.glowEffect.getVersionHash() : 0L, 10), 10);
        v = BitOps.rotate(BitOps.rotate(v, 10) + BitOps.rotate(this.innerShadowEffect != null ? this.innerShadowEffect.getVersionHash() : 0L, 10), 10);
        v = BitOps.rotate(BitOps.rotate(v, 10) + BitOps.rotate(this.outerShadowEffect != null ? this.outerShadowEffect.getVersionHash() : 0L, 10), 10);
        v = BitOps.rotate(BitOps.rotate(v, 10) + BitOps.rotate(this.presetShadowEffect != null ? this.presetShadowEffect.getVersionHash() : 0L, 10), 10);
        v = BitOps.rotate(BitOps.rotate(v, 10) + BitOps.rotate(this.reflectionEffect != null ? this.reflectionEffect.getVersionHash() : 0L, 10), 10);
        v = BitOps.rotate(BitOps.rotate(v, 10) + BitOps.rotate(this.softEdgeEffect != null ? this.softEdgeEffect.getVersionHash() : 0L, 10), 10);
        return v;
    }

    /**
     * Affects only the local counter; long overflow wraps around.
     */
    private void incrementVersion() {
        version = version + 1;
    }

    @Override
    public final Nestable getParent() {
        return owner;
    }

    @Override
    public boolean equals(Object obj) {
        // Any EffectProperties can compare equal, not only another EffectStyle. The slots are
        // compared pairwise: either both are null, or this slot's equals accepts the other's
        // value. Owner, version and noEffectsFlag are not compared. Any object that is not an
        // EffectProperties falls back to the inherited equals.
        EffectProperties o = BitOps.as(obj, EffectProperties.class);
        if (o == null)
            return super.equals(obj);
        else {
            return ((blurEffect == null && o.getBlurEffect() == null) || (blurEffect != null && (blurEffect).equals(o.getBlurEffect()))) && ((fillOverlayEffect == null && o.getFillOverlayEffect() == null) || (fillOverlayEffect != null && (fillOverlayEffect).equals(o.getFillOverlayEffect()))) && ((glowEffect == null && o.getGlowEffect() == null) || (glowEffect != null && (glowEffect).equals(o.getGlowEffect()))) && ((innerShadowEffect == null && o.getInnerShadowEffect() == null) || (innerShadowEffect != null && (innerShadowEffect).equals(o.getInnerShadowEffect()))) && ((outerShadowEffect == null && o.getOuterShadowEffect() == null) || (outerShadowEffect != null && (outerShadowEffect).equals(o.getOuterShadowEffect()))) && ((presetShadowEffect == null && o.getPresetShadowEffect() == null) || (presetShadowEffect != null && (presetShadowEffect).equals(o.getPresetShadowEffect()))) && ((reflectionEffect == null && o.getReflectionEffect() == null) || (reflectionEffect != null && (reflectionEffect).equals(o.getReflectionEffect()))) && ((softEdgeEffect == null && o.getSoftEdgeEffect() == null) || (softEdgeEffect != null && (softEdgeEffect).equals(o.getSoftEdgeEffect())));
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Nulls every slot without folding in the slots' versions, sets the flag as given and bumps
     * the counter once. clearAllEffects calls it with true.
     */
    private void clearEffects(boolean setNoEffectsFlag) {
        this.blurEffect = null;
        this.fillOverlayEffect = null;
        this.glowEffect = null;
        this.innerShadowEffect = null;
        this.outerShadowEffect = null;
        this.presetShadowEffect = null;
        this.reflectionEffect = null;
        this.softEdgeEffect = null;
        this.noEffectsFlag = setNoEffectsFlag;
        this.incrementVersion();
    }
}
