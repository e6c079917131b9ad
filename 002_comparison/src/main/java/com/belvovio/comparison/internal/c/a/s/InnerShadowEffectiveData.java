/*
 * Carries the inner shadow values captured at construction and turns the stored colour format into
 * a concrete colour on request. setUp passes the slide and render context to the colour resolver
 * that getShadowColor goes through. Equality compares the resolver and all three numbers. applyTo
 * throws on every call.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;

import java.awt.Color;

public class InnerShadowEffectiveData extends EffectEffectiveData implements IInnerShadowEffectiveData {
    ColorResolver shadowColorResolver;

    double blurRadius;
    float direction;
    double distance;

    InnerShadowEffectiveData(double blurRadius, float direction, double distance, ColorFormat shadowColor) {
        this.blurRadius = blurRadius;
        this.direction = direction;
        this.distance = distance;

        // Only the resolver is kept; the colour itself is worked out later by resolveShadowColor.
        shadowColorResolver = new ColorResolver(shadowColor);
    }

    @Override
    public final double getBlurRadius() {
        return this.blurRadius;
    }

    @Override
    public final float getDirection() {
        return direction;
    }

    @Override
    public final double getDistance() {
        return this.distance;
    }

    @Override
    public final Color getShadowColor() {
        final com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Color2 color = resolveShadowColor();

        // Converts the internal Color2 produced by the resolver into a java.awt.Color.
        return com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Color2.toAwtColor(color);
    }

    com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Color2 resolveShadowColor() {
        return shadowColorResolver.resolve();
    }

    @Override
    public boolean equals(Object o) {
        InnerShadowEffectiveData data = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.cast(o, InnerShadowEffectiveData.class);
        if (data == null) {
            return false;
        }
        if (com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.referenceEquals(this, o)) {
            return true;
        }
        // The resolver is compared first, then blur radius, direction and distance, using the same
        // helpers as InnerShadow.
        return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.objectEquals(shadowColorResolver, data.shadowColorResolver)
                && com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.doubleEquals(blurRadius, data.blurRadius)
                && com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.floatEquals(direction, data.direction)
                && com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.doubleEquals(distance, data.distance);
    }

    @Override
    public int hashCode() {
        // Uses the inherited hash rather than the fields compared in equals.
        return super.hashCode();
    }

    @Override
    EffectTarget applyTo(EffectTarget shoot) {
        // Every call throws InvalidOperationException, whatever target is passed.
        throw new InvalidOperationException();
    }

    @Override
    void setUp(IBaseSlide slide, IRenderContext context) {
        // Hands the slide and render context to the resolver that later colour lookups use.
        shadowColorResolver.initialize(slide, context);
    }
}
