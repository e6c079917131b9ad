package com.belvovio.comparison.internal.shapes;

/**
 * The object that specify the ShadowEffect Class
 *
 */
public class ShadowEffect2 implements IShadowEffect, Nestable, RendererFactory, Cloneable
{
    ///<summary>Specifies the alignment point of the shadow.</summary>
    private byte rectangleAlign = -1; 
    ///<summary>Specifies the blur radius of the shadow.</summary>
    private double blurRadius;
    ///<summary>Specifies the direction of the shadow.</summary>
    private float direction;
    ///<summary>Specifies the distance of the shadow.</summary>
    private double distance;
    ///<summary>Specifies the position of shadow at start.</summary>
    private float startPosAlpha = 0;
    ///<summary>Specifies the ending position of the shadow.</summary>
    private float endPosAlpha = 100;
    ///<summary>Specifies the fading direction of the shadow.</summary>
    private float fadeDirection = 90;

    ///<summary>Specifies the Opacity of the starting point of the shadow reflection.</summary>
    private float startReflectionOpacity = 100; 
    ///<summary>Specifies the Opacity of the ending point of the shadow reflection.</summary>
    private float endReflectionOpacity = 0;
    ///<summary>Specifies the horizontal skew of the shadow.</summary>
    private double skewHorizontal;
    ///<summary>Specifies the vertical skew of the shadow.</summary>
    private double skewVertical;
    ///<summary>Specifies if shadow rotates with the shape.</summary>
    private boolean rotateShadowWithShape = true;
    ///<summary>Specifies the horizontal scaling of the shadow.</summary>
    private double scaleHorizontal = 100; 
    ///<summary>Specifies the vertical scaling of the shadow.</summary>
    private double scaleVertical = 100;

    /**
     * Returned by getParent. It is replaced only through the constructor or setParent.
     */
    private Nestable parent;

    /**
     * Callers compare getVersion results to notice a change. Every setter bumps it, even when the
     * new value equals the old one.
     */
    private long version;

    /**
     * Only the parent is set here. The other fields keep their initializers: rectangleAlign -1,
     * endPosAlpha 100, fadeDirection 90, startReflectionOpacity 100, both scales 100, and
     * rotateShadowWithShape true.
     */
    ShadowEffect2(Nestable parent) {
        this.parent = parent;
    }

    /**
     * Gets the position of shadow at start.
     * @return 
     */
    @Override
    public float getStartPosAlpha() {
        return startPosAlpha;
    }

    /**
     * Sets the position of shadow at start.
     * @param startPosAlpha 
     */
    @Override
    public void setStartPosAlpha(float startPosAlpha) {
        // Like every setter in this class, this stores the value without validation and then bumps
        // the version.
        this.startPosAlpha = startPosAlpha;
        invalidate();
    }

    /**
     * Gets the ending position of the shadow.
     * @return 
     */
    @Override
    public float getEndPosAlpha() {
        return endPosAlpha;
    }

    /**
     * Sets the ending position of the shadow.
     * @param endPosAlpha the EndPosAlpha
     */
    @Override
    public void setEndPosAlpha(float endPosAlpha) {
        this.endPosAlpha = endPosAlpha;
        invalidate();
    }

    /**
     * Gets the fading direction of the shadow
     *
     * @return the FadeDirection
     */
    @Override
    public float getFadeDirection() {
        return fadeDirection;
    }

    /**
     * Sets the fading direction of the shadow.
     * @param fadeDirection the value 
     */
    @Override
    public void setFadeDirection(float fadeDirection) {
        this.fadeDirection = fadeDirection;
        invalidate();
    }

    /**
     * Gets input value for the alpha modulate effect.
     * @return the StartReflectionOpacity.
     */
    @Override
    public float getStartReflectionOpacity() {
        return startReflectionOpacity;
    }

    /**
     * Sets input value for the alpha modulate effect.
     * @param startReflectionOpacity 
     */
    @Override
    public void setStartReflectionOpacity(float startReflectionOpacity) {
        this.startReflectionOpacity = startReflectionOpacity;
        invalidate();
    }

    /**
     * Gets Input value for the alpha modulate effect.
     * @return the EndReflectionOpacity.
     */
    @Override
    public float getEndReflectionOpacity() {
        return endReflectionOpacity;
    }

    /**
     * Sets Input value for the alpha modulate effect.
     * @param endReflectionOpacity 
     */
    @Override
    public void setEndReflectionOpacity(float endReflectionOpacity) {
        this.endReflectionOpacity = endReflectionOpacity;
        invalidate();
    }

    /**
     * Gets the blur radius of the shadow.
     * @return 
     */
    @Override
    public double getBlurRadius() {
        return blurRadius;
    }

    /**
     * Sets the blur radius of the shadow.
     * @param blurRadius
     */    
    @Override
    public void setBlurRadius(double blurRadius) {
        this.blurRadius = blurRadius;
        invalidate();
    }

    /**
     * Gets the direction of the shadow.
     * @return the Direction.
     */
    @Override
    public float getDirection() {
        return direction;
    }

    /**
     * Sets the direction of the shadow.
     * @param direction the value
     */
    @Override
    public void setDirection(float direction) {
        this.direction = direction;
        invalidate();
    }

    /**
     * Gets the distance of the shadow.
     * @return the Distance.
     */
    @Override
    public double getDistance() {
        return distance;
    }

    /**
     * Sets the distance of the shadow.
     * @param distance the value 
     */    
     @Override
    public void setDistance(double distance) {
        this.distance = distance;
        invalidate();
    }

    /**
     * Gets the alignment point of the shadow.
     * @return the RectangleAlign.
     */
    @Override
    public byte getRectangleAlign() {
        return rectangleAlign;
    }

    /**
     * Sets the alignment point of the shadow.
     * @param  rectangleAlign the value
     */    
    @Override
    public void setRectangleAlign(byte rectangleAlign) {
        this.rectangleAlign = rectangleAlign;
        invalidate();
    }

    /**
     * Gets the horizontal skew of the shadow.
     * @return the SkewHorizontal.
     */
    @Override
    public double getSkewHorizontal() {
        return skewHorizontal;
    }

    /**
     * Sets the horizontal skew of the shadow.
     * @param skewHorizontal double
     */    
    @Override
    public void setSkewHorizontal(double skewHorizontal) {
        this.skewHorizontal = skewHorizontal;
        invalidate();
    }

    /**
     * Gets the vertical skew of the shadow.
     * @return the SkewVertical.
     */
    @Override
    public double getSkewVertical() {
        return skewVertical;
    }

    /**
     * Sets the vertical skew of the shadow.
     * @param skewVertical double
     */    
    @Override
    public void setSkewVertical(double skewVertical) {
        this.skewVertical = skewVertical;
        invalidate();
    }

    /**
     * Gets if shadow rotates with the shape.
     * @return the RotateShadowWithShape.
     */
    @Override
    public boolean getRotateShadowWithShape() {
        return rotateShadowWithShape;
    }

    /**
     * Sets if shadow rotates with the shape.
     * @param rotateShadowWithShape value
     */
    @Override
    public void setRotateShadowWithShape(boolean rotateShadowWithShape) {
        this.rotateShadowWithShape = rotateShadowWithShape;
        invalidate();
    }

    /**
     * Gets the horizontal scaling of the shadow.
     * @return the ScaleHorizontal.
     */
    @Override
    public double getScaleHorizontal() {
        return scaleHorizontal;
    }

    /**
     * Sets the horizontal scaling of the shadow.
     * @param scaleHorizontal double
     */
    @Override
    public void setScaleHorizontal(double scaleHorizontal) {
        this.scaleHorizontal = scaleHorizontal;
        invalidate();
    }

    /**
     * Gets the vertical scaling of the shadow.
     * @return the ScaleVertical.
     */
    @Override
    public double getScaleVertical() {
        return scaleVertical;
    }

    /**
     * Sets the vertical scaling of the shadow.
     * @param scaleVertical double value
     */
    @Override
    public void setScaleVertical(double scaleVertical) {
        this.scaleVertical = scaleVertical;
        invalidate();
    }

    /**
     * The copy is shallow. It shares the same parent reference and starts with the same version
     * number as the source, so version values alone cannot tell the two apart.
     */
    ShadowEffect2 copy() {
        return (ShadowEffect2)this.memberwiseClone();
    }

    /**
     * Reparenting also counts as a change, so the version moves even though no shadow value
     * changed.
     */
    void setParent(Nestable parent) {

        this.parent = parent;
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final BaseEffect create() {
        // Builds a snapshot from the current field values. The arguments are positional and
        // several share the float or double type, so a reordering would still compile but would
        // silently swap values.
        return new ShadowEffectSnapshot(
            this.rectangleAlign,
            this.blurRadius,
            this.direction,
            this.distance,
            this.startPosAlpha,
            this.endPosAlpha,
            this.fadeDirection,
            this.startReflectionOpacity,
            this.endReflectionOpacity,
            this.skewHorizontal,
            this.skewVertical,
            this.rotateShadowWithShape,
            this.scaleHorizontal,
            this.scaleVertical);
    }
    
    @Override
    public Nestable getParent() {
        return parent;
    }
    
    /**
     * This is the only place the version changes. Every mutating method must call it, or observers
     * that compare versions will miss the change.
     */
    private void invalidate() {
        version++;
    }
    
    long getVersion() {
        return version;
    }
    
    /**
     * Object.clone is used here, and it does not throw because the class implements Cloneable. The
     * checked exception is rethrown unchecked so that copy() needs no throws clause.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
