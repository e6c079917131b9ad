/*
 * GlowEffectiveData holds a glow's radius and a ColorResolver built from its ColorFormat. setUp
 * resolves that color against a slide and render context, and getColorValue and describe then read
 * the resolved value. Equality compares the resolver and the radius. applyTo always throws.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.equality.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

/**
 * Effective properties of glow effect
 */
public class GlowEffectiveData extends EffectEffectiveData implements IGlowEffectiveData {
    double radius;
    ColorResolver colorData;

    GlowEffectiveData(double radius, ColorFormat colorResolver) {
        // Radius is copied, and the color gets its own resolver, so this data does not follow
        // later edits to the source radius.
        this.radius = radius;
        this.colorData = new ColorResolver(colorResolver);
    }

    @Override
    public final double getRadius() {
        return radius;
    }

    Color2 getColorValue() {
        // Returns what the resolver holds, which is set by setUp's resolve call.
        return colorData.getResolvedColor();
    }

    

    @Override
    public boolean equals(Object obj) {
        final GlowEffectiveData data = TypeChecks.asType(obj, GlowEffectiveData.class);
        if (data == null) {
            return false;
        }
        // Two instances are equal when they are the same object, or when both the resolvers and
        // the radii match.
        return ObjectEquals.referenceEquals(this, obj) ||
                (EqualityHelper.objectsEqual(colorData, data.colorData)
                        && EqualityHelper.doublesEqual(radius, data.radius));
    }

    @Override
    public int hashCode() {
        {
            return super.hashCode();
        }
    }

    @Override
    EffectTarget applyTo(EffectTarget target) {
        // This data type cannot be applied to a target; every call throws.
        throw new InvalidOperationException();
    }

    @Override
    String describe() {
        // Appends the formatted radius, a space and the resolved color to the base description.
        return StringUtil.concat(super.describe(),
                DoubleUtils.format(radius), " ",
                getColorValue());
    }

    @Override
    void setUp(IBaseSlide slide, IRenderContext context) {
        // Fills colorData's resolved color for this slide and context, which getColorValue and
        // describe then use.
        colorData.resolve(slide, context);
    }
}
