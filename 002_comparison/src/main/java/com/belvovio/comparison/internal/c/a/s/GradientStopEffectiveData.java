/*
 * GradientStopEffectiveData is a snapshot of one gradient stop: a position and a ColorResolver.
 * applyEffectiveData resolves the color for a slide and render context, and getColorValue then
 * returns the result. Two instances are equal by reference, or by matching position and resolver.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.equality.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;

public class GradientStopEffectiveData implements IGradientStopEffectiveData, ICollectionSync {
    private float position;
    ColorResolver colorData;

    GradientStopEffectiveData(float position, ColorFormat colorData) {
        this.position = position;
        // The ColorFormat is wrapped in a new resolver, so later resolve calls act on this
        // snapshot's resolver.
        this.colorData = new ColorResolver(colorData);
    }

    GradientStopEffectiveData(GradientStopEffectiveData gradientStop) {
        this.position = gradientStop.position;
        // A new ColorResolver is built from the source's resolver, so resolving the copy calls
        // resolve on a different object than the source's resolver.
        this.colorData = new ColorResolver(gradientStop.colorData);
    }

    final void applyEffectiveData(IBaseSlide slide, IRenderContext renderContext) {
        // Resolves the color that getColorValue returns afterwards.
        colorData.resolve(slide, renderContext);
    }

    @Override
    public final float getPosition() {
        return position;
    }

    Color2 getColorValue() {
        return colorData.getResolvedColor();
    }

    

    @Override
    public boolean equals(Object obj) {
        final GradientStopEffectiveData data = TypeChecks.asType(obj, GradientStopEffectiveData.class);
        if (data == null) {
            return false;
        }
        // && binds tighter than ||, so the result is either the same object, or equal positions
        // together with equal resolvers.
        return ObjectEquals.referenceEquals(this, obj)
                || EqualityHelper.floatsEqual(position, data.position)
                && EqualityHelper.objectsEqual(colorData, data.colorData);
    }

    @Override
    public int hashCode() {
        {
            return super.hashCode();
        }
    }
}
