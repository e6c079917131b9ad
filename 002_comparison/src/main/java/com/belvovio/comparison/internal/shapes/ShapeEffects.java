package com.belvovio.comparison.internal.shapes;

/**
 * Shape Effect properties
 */
public class ShapeEffects extends ChangeNotifier implements EffectProperties, VersionedSource<EffectCache> {

    /**
     * Nothing to clear on reset. The lazily built effect cache is kept and is refreshed on its
     * next use.
     */
    @Override
    void onReset() {
    }

    /**
     * The container's value is built as an EffectStyle bound to this object's parent.
     * getEffectDelegate casts it back to that type.
     */
    @Override
    Object createEffects() {
        return new EffectStyle(getParent());
    }

    ShapeEffects(Nestable parent) {
        super(parent);
    }

    /**
     * Built on the first call to getEffectCache and reused after that.
     */
    private EffectCache effectCache;

    /**
     * Returns the effect style held by the container.
     *
     * @return the effect fields for current object.
     */
    final EffectStyle getEffectDelegate() {
        return (EffectStyle) getContainer().getValue();
    }

    /**
     * Gets effect cache instance lazily and refreshes it.
     *
     * @return the effect cache instance associated with the current object.
     */
    final EffectCache getEffectCache() {
        // The cache is created once but refreshed on every call, so callers always get current
        // effect values.
        if (effectCache == null) {
            effectCache = new EffectCache(this);
        }
        effectCache.refresh();
        return effectCache;
    }

    /**
     * Gets a value indicating whether effects are present or not.
     *
     * @return true if there are no effects.
     */
    @Override
    public final boolean isNoEffects() {
        // With no container value there is nothing to ask, so that counts as no effects. The
        // delegate is only consulted when a value exists.
        return !getContainer().hasValue() || getEffectDelegate().isNoEffects();
    }

    /**
     * Gets the blur effect.
     *
     * @return the blur effect, or null when no value is set.
     */
    @Override
    public final GlowEffect getBlurEffect() {
        // The getters never create the container value. All of them return null while it is
        // absent.
        return getContainer().hasValue() ? getEffectDelegate().getBlurEffect() : null;
    }

    /**
     * Sets the blur effect.
     *
     * @param value the blur effect.
     */
    @Override
    public final void setBlurEffectObject(GlowEffect value) {
        // setValue runs before the check. The delegate is only written if the container holds a
        // value afterwards. Every object setter below follows this order.
        getContainer().setValue(null, value);
        if (getContainer().hasValue()) {
            getEffectDelegate().setBlurEffectObject(value);
        }
    }

    /**
     * Gets the fill overlay effect.
     *
     * @return the fill overlay effect, or null when no value is set.
     */
    @Override
    public final Effect getFillOverlayEffect() {
        return getContainer().hasValue() ? getEffectDelegate().getFillOverlayEffect() : null;
    }

    /**
     * Sets the fill overlay effect.
     *
     * @param value the fill overlay effect.
     */
    @Override
    public final void setFillOverlayEffectObject(Effect value) {
        getContainer().setValue(null, value);
        if (getContainer().hasValue()) {
            getEffectDelegate().setFillOverlayEffectObject(value);
        }
    }

    /**
     * Gets the glow effect.
     *
     * @return the glow effect, or null when no value is set.
     */
    @Override
    public final FillOverlayEffect getGlowEffect() {
        return getContainer().hasValue() ? getEffectDelegate().getGlowEffect() : null;
    }

    /**
     * Sets the glow effect.
     *
     * @param value the glow effect.
     */
    @Override
    public final void setGlowEffectObject(FillOverlayEffect value) {
        getContainer().setValue(null, value);
        if (getContainer().hasValue()) {
            getEffectDelegate().setGlowEffectObject(value);
        }
    }

    /**
     * Gets the inner shadow effect.
     *
     * @return the inner shadow effect, or null when no value is set.
     */
    @Override
    public final ReflectionEffect getInnerShadowEffect() {
        return getContainer().hasValue() ? getEffectDelegate().getInnerShadowEffect() : null;
    }

    /**
     * Sets the inner shadow effect.
     *
     * @param value the inner shadow effect.
     */
    @Override
    public final void setInnerShadowEffectObject(ReflectionEffect value) {
        getContainer().setValue(null, value);
        if (getContainer().hasValue()) {
            getEffectDelegate().setInnerShadowEffectObject(value);
        }
    }

    /**
     * Gets the outer shadow effect.
     *
     * @return the outer shadow effect, or null when no value is set.
     */
    @Override
    public final RangeCommand getOuterShadowEffect() {
        return getContainer().hasValue() ? getEffectDelegate().getOuterShadowEffect() : null;
    }

    /**
     * Sets the outer shadow effect.
     *
     * @param value the outer shadow effect.
     */
    @Override
    public final void setOuterShadowEffectObject(RangeCommand value) {
        getContainer().setValue(null, value);
        if (getContainer().hasValue()) {
            getEffectDelegate().setOuterShadowEffectObject(value);
        }
    }

    /**
     * Gets the preset shadow effect.
     *
     * @return the preset shadow effect, or null when no value is set.
     */
    @Override
    public final OuterShadowEffect getPresetShadowEffect() {
        return getContainer().hasValue() ? getEffectDelegate().getPresetShadowEffect() : null;
    }

    /**
     * Sets the preset shadow effect.
     *
     * @param value the preset shadow effect.
     */
    @Override
    public final void setPresetShadowEffectObject(OuterShadowEffect value) {
        getContainer().setValue(null, value);
        if (getContainer().hasValue()) {
            getEffectDelegate().setPresetShadowEffectObject(value);
        }
    }

    /**
     * Gets the reflection effect.
     *
     * @return the reflection effect, or null when no value is set.
     */
    @Override
    public final PresetShadowEffect getReflectionEffect() {
        return getContainer().hasValue() ? getEffectDelegate().getReflectionEffect() : null;
    }

    /**
     * Sets the reflection effect.
     *
     * @param value the reflection effect.
     */
    @Override
    public final void setReflectionEffectObject(PresetShadowEffect value) {
        getContainer().setValue(null, value);
        if (getContainer().hasValue()) {
            getEffectDelegate().setReflectionEffectObject(value);
        }
    }

    /**
     * Gets the soft edge effect.
     *
     * @return the soft edge effect, or null when no value is set.
     */
    @Override
    public final BlurEffect getSoftEdgeEffect() {
        return getContainer().hasValue() ? getEffectDelegate().getSoftEdgeEffect() : null;
    }

    /**
     * Sets the soft edge effect.
     *
     * @param value the soft edge effect.
     */
    @Override
    public final void setSoftEdgeEffectObject(BlurEffect value) {
        getContainer().setValue(null, value);
        if (getContainer().hasValue()) {
            getEffectDelegate().setSoftEdgeEffectObject(value);
        }
    }

    /**
     * Sets the Blur effect.
     *
     * @param radius Blur radius indicating range of blur
     * @param grow   Grow parameter indicating Blur to edges.
     */
    @Override
    public final void setBlurEffect(double radius, boolean grow) {
        // Unlike the object setters, there is no hasValue check here. The container is marked
        // changed first and the delegate is then written directly. All enable methods below use
        // the same order.
        getContainer().markChanged();
        getEffectDelegate().setBlurEffect(radius, grow);

    }

    /**
     * Enables Fill Overlay Effect.
     */
    @Override
    public final void enableFillOverlayEffect() {
        getContainer().markChanged();
        getEffectDelegate().enableFillOverlayEffect();

    }

    /**
     * Enables Glow Effect.
     */
    @Override
    public final void enableGlowEffect() {
        getContainer().markChanged();
        getEffectDelegate().enableGlowEffect();

    }

    /**
     * Enables Inner Shadow Effect.
     */
    @Override
    public final void enableInnerShadowEffect() {
        getContainer().markChanged();
        getEffectDelegate().enableInnerShadowEffect();

    }

    /**
     * Enables Outer Shadow Effect.
     */
    @Override
    public final void enableOuterShadowEffect() {
        getContainer().markChanged();
        getEffectDelegate().enableOuterShadowEffect();

    }

    /**
     * Enables Preset Shadow Effect.
     */
    @Override
    public final void enablePresetShadowEffect() {
        getContainer().markChanged();
        getEffectDelegate().enablePresetShadowEffect();

    }

    /**
     * Enables Reflection Effect.
     */
    @Override
    public final void enableReflectionEffect() {
        getContainer().markChanged();
        getEffectDelegate().enableReflectionEffect();

    }

    /**
     * Enables Soft Edge Effect.
     */
    @Override
    public final void enableSoftEdgeEffect() {
        getContainer().markChanged();
        getEffectDelegate().enableSoftEdgeEffect();

    }

    /**
     * True only when a value exists and the delegate reports itself writable. copyEffectsFrom
     * checks this on both sides.
     */
    final boolean hasEffectData() {
        return getContainer().hasValue() && getEffectDelegate().isWritable();
    }

    /**
     * Copies all effect data from the source, if either side has any.
     *
     * @param source the style effects to copy from.
     */
    final void copyEffectsFrom(EffectProperties source) {
        // The copy runs if either side has data, so a source without data still overwrites data
        // held here. The source must be a ShapeEffects, or the cast throws ClassCastException.
        if (hasEffectData() || ((ShapeEffects) source).hasEffectData()) {
            getContainer().markChanged();
            getEffectDelegate().copyFrom(source);
        }
    }

    /**
     * Applies settings from the source effects.
     *
     * @param fontTraits the source effects to apply.
     */
    final void applyEffects(EffectsSource fontTraits) {
        // Unlike copyEffectsFrom, this always marks a change and copies, whether or not either
        // side has data.
        getContainer().markChanged();
        getEffectDelegate().copyFromSource(fontTraits);
    }

    /**
     * Resets all effects.
     */
    final void touch() {
        // The change is marked before clearing, so the cleared state counts as a change.
        getContainer().markChanged();
        getEffectDelegate().clearAllEffects();
    }
}
