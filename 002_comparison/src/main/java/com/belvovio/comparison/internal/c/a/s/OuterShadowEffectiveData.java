package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.util.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;

/** Represents outer shadow effect */
public class OuterShadowEffectiveData extends EffectEffectiveData implements IOuterShadowEffectiveData {
    /** Size (blur radius) of shadow used for OuterShadow effect */
    double blurRadius;
    /** Direction to offset shadow used for OuterShadow effect */
    float direction;
    /** Distance to offset shadow used for OuterShadow effect */
    double distance;
    /** Color of a shadow */
    ColorResolver colorResolver;
    /** Type of rectangular alignment used for a shadow */
    byte rectangleAlign;
    /** Skew horizontal angle of shadow */
    double skewHorizontal;
    /** Skew vertical angle of shadow */
    double skewVertical;
    /** Flag to indicate if shadow skew must be discarded after shape rotation */
    boolean rotateShadowWithShape;
    /** Horizontal Scale of a shadow relative to the size of the Shape (in percentage) */
    double scaleHorizontal;
    /** Vertical Scale of a shadow relative to the size of the Shape (in percentage). */
    double scaleVertical;

    /**
     * The defaults set first are all overwritten by the arguments below, so every field comes from
     * the caller. The color stays unresolved until resolveColors() is called.
     */
    OuterShadowEffectiveData(byte alignment, double blurRad, float direction, double distance,
            double skewX, double skewY, boolean rotateWithShape, double scaleX, double scaleY,
            ColorFormat shadowColorResolver) {
        this.rectangleAlign = 7;
        this.rotateShadowWithShape = true;
        this.scaleHorizontal = 100;
        this.scaleVertical = 100;
        this.rectangleAlign = alignment;
        this.blurRadius = blurRad;
        this.direction = direction;
        this.distance = distance;
        this.skewHorizontal = skewX;
        this.skewVertical = skewY;
        this.rotateShadowWithShape = rotateWithShape;
        this.scaleHorizontal = scaleX;
        this.scaleVertical = scaleY;
        colorResolver = new ColorResolver(shadowColorResolver);
    }

    /**
     Size (blur radius) of shadow used for OuterShadow effect

    */
    @Override
    public final double getBlurRadius() {
        return blurRadius;
    }

    /**
     Direction to offset shadow used for OuterShadow effect

    */
    @Override
    public final float getDirection() {
        return direction;
    }

    /**
     Distance to offset shadow used for OuterShadow effect

    */
    @Override
    public final double getDistance() {
        return distance;
    }

    /**
     Color of a shadow

    */
    Color2 getColorData() {
        return colorResolver.getColor();
    }

    /** {@inheritDoc} */
    @Override
    public final byte getRectangleAlign() {
        return rectangleAlign;
    }

    /** {@inheritDoc} */
    @Override
    public final double getSkewHorizontal() {
        return skewHorizontal;
    }

    /** {@inheritDoc} */
    @Override
    public final double getSkewVertical() {
        return skewVertical;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean getRotateShadowWithShape() {
        return rotateShadowWithShape;
    }

    /** {@inheritDoc} */
    @Override
    public final double getScaleHorizontal() {
        return scaleHorizontal;
    }

    /** {@inheritDoc} */
    @Override
    public final double getScaleVertical() {
        return scaleVertical;
    }

    /**
     Indicates whether the current object is equal to another object of the same type.
    */
    @Override
    public boolean equals(Object obj) {
        OuterShadowEffectiveData other =
                TypeChecks.castOrNull(obj, OuterShadowEffectiveData.class);
        if (other == null) {
            return false;
        }

        // Matches OuterShadow.equals field for field, comparing the color resolvers instead of the
        // color formats.
        return ObjectEquals.referenceEquals(this, obj) ? true
                : (EqualityHelper.floatEquals(this.rectangleAlign, other.rectangleAlign)
                        && EqualityHelper.doubleEquals(this.blurRadius, other.blurRadius)
                        && EqualityHelper.floatEquals(this.direction, other.direction)
                        && EqualityHelper.doubleEquals(this.distance, other.distance)
                        && EqualityHelper.doubleEquals(this.skewHorizontal, other.skewHorizontal)
                        && EqualityHelper.doubleEquals(this.skewVertical, other.skewVertical)
                        && EqualityHelper.objectEquals(this.rotateShadowWithShape, other.rotateShadowWithShape)
                        && EqualityHelper.doubleEquals(this.scaleHorizontal, other.scaleHorizontal)
                        && EqualityHelper.doubleEquals(this.scaleVertical, other.scaleVertical)
                        && EqualityHelper.objectEquals(this.colorResolver, other.colorResolver));
    }

    /**
     Serves as a hash function for a particular type.
    */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    Perspective2D applyTo(Perspective2D perspective2d) {
        // Always throws InvalidOperationException, so callers must not apply this effect to a
        // perspective.
        throw new InvalidOperationException();
    }

    final boolean hasSkew() {
        // NaN counts as skew, because NaN != 0 is true.
        return getSkewHorizontal() != 0 || getSkewVertical() != 0;
    }

    final boolean hasScale() {
        // True when either scale is not 100 and at least one is not NaN. For example, (50, 100)
        // and (100, NaN) give true, while (NaN, NaN) gives false.
        return (scaleHorizontal != 100 || scaleVertical != 100) && (!DoubleUtils.isNaN(scaleHorizontal)
                || !DoubleUtils.isNaN(scaleVertical));
    }

    @Override
    void resolveColors(IBaseSlide slide, IRenderContext context) {
        // Resolves the shadow color against the given slide and render context.
        colorResolver.resolve(slide, context);
    }
}
