package com.belvovio.comparison.internal.c.a.s;

/**
 * Preset effects format class
 */
public interface IEffectFormatEffectiveData
        extends IEffectParamSource {
    /**
     * Return true if there should be no effects
     */
    boolean isNoEffects();

    /**
     * Return blur effect
     */
    IBlurEffectiveData getBlurEffect();

    /**
     * Return fill overlay effect
     */
    IFillOverlayEffectiveData getFillOverlayEffect();

    /**
     * Return glow effect
     */
    IGlowEffectiveData getGlowEffect();

    /**
     * Return inner shadow effect
     */
    IInnerShadowEffectiveData getInnerShadowEffect();

    /**
     * Return outer shadow effect
     */
    IOuterShadowEffectiveData getOuterShadowEffect();

    /**
     * Return preset shadow effect
     */
    IPresetShadowEffectiveData getPresetShadowEffect();

    /**
     * Return reflection effect
     */
    IReflectionEffectiveData getReflectionEffect();

    /**
     * Return soft edge effect
     */
    ISoftEdgeEffectiveData getSoftEdgeEffect();
}
