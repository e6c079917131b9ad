package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.lang.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.util.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;

import java.util.Iterator;

/** Represents an outer shadow effect.*/
public class OuterShadow implements IOuterShadow, IShapeParent, EffectMarker, Cloneable {
    /** The size (blur radius) of the shadow used for OuterShadow effect.*/
    private double blurRadius;
    /** A direction to offset the shadow used for OuterShadow effect.*/
    private float direction;
    /** The distance to offset the shadow used for OuterShadow effect.*/
    private double distance;
    /** Color of a shadow*/
    private ColorFormat shadowColor;
    /** Type of rectangular alignment used for a shadow*/
    private byte rectangleAlign;
    /** Skew Horizontal angle of shadow*/
    private double skewHorizontal;
    /** Skew Vertical angle of shadow*/
    private double skewVertical;
    /** Flag to indicate if shadow skew must be discarded after shape rotation.*/
    private boolean rotateShadowWithShape;
    /** Horizontal Scale of a shadow relative to the size of the Shape (in percentage)*/
    private double scaleHorizontal;
    /** Vertical Scale of a shadow relative to the size of the Shape (in percentage)*/
    private double scaleVertical;

    private IShapeParent parent;

    /** Change listener.*/
    final ChangeEvent<ChangeListener3> changeNotifier = new ChangeEvent<ChangeListener3>() {
        {
            // Dispatches a change to every listener registered with this event.
            OuterShadow.this.changeListener = new ChangeListener3() {
                // Forwards one change to every listener currently registered with changeNotifier.
                @Override
                public void onChanged() {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        ChangeListener3 listener = (ChangeListener3) iterator.next();
                        listener.onChanged();
                    }
                }
            };
        }

    };
    /**
     * This field is set from inside changeNotifier's initializer, which runs first because it is
     * declared earlier. Adding an initializer here, even "= null", would overwrite that listener
     * and silence every notification.
     */
    private ChangeListener3 changeListener;
    /**
     * Passes color changes on to this shadow's listeners. The version is not bumped here;
     * getVersion() adds the color's own version instead.
     */
    private final ChangeListener2 effectChangedHandler = new ChangeListener2() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.OuterShadow.OnEffectChanged()";
        }

        @Override
        public void invoke() {
            notifyChanged();
        }
    };

    /**
     * Default values are rectangle alignment 7, rotation with the shape, and 100% scale on both
     * axes. The color handler is subscribed here so that color edits notify this shadow's
     * listeners.
     */
    OuterShadow(IShapeParent parentImmediate) {
        this.rectangleAlign = 7;
        this.rotateShadowWithShape = true;
        this.scaleHorizontal = 100;
        this.scaleVertical = 100;
        parent = parentImmediate;
        shadowColor = new ColorFormat(this, 7);
        shadowColor.changeNotifier.add(this.effectChangedHandler);
    }

    /** {@inheritDoc} */
    @Override
    public final double getBlurRadius() {
        return blurRadius;
    }

    /** {@inheritDoc} */
    @Override
    public final void setBlurRadius(double value) {
        blurRadius = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final float getDirection() {
        return direction;
    }

    /** {@inheritDoc} */
    @Override
    public final void setDirection(float value) {
        direction = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final double getDistance() {
        return distance;
    }

    /** {@inheritDoc} */
    @Override
    public final void setDistance(double value) {
        distance = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final IColorFormat getShadowColor() {
        return shadowColor;
    }

    /** {@inheritDoc} */
    @Override
    public final byte getRectangleAlign() {
        return rectangleAlign;
    }

    /** {@inheritDoc} */
    @Override
    public final void setRectangleAlign(byte value) {
        rectangleAlign = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final double getSkewHorizontal() {
        return skewHorizontal;
    }

    /** {@inheritDoc} */
    @Override
    public final void setSkewHorizontal(double value) {
        skewHorizontal = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final double getSkewVertical() {
        return skewVertical;
    }

    /** {@inheritDoc} */
    @Override
    public final void setSkewVertical(double value) {
        skewVertical = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final boolean getRotateShadowWithShape() {
        return rotateShadowWithShape;
    }

    /** {@inheritDoc} */
    @Override
    public final void setRotateShadowWithShape(boolean value) {
        rotateShadowWithShape = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final double getScaleHorizontal() {
        return scaleHorizontal;
    }

    /** {@inheritDoc} */
    @Override
    public final void setScaleHorizontal(double value) {
        scaleHorizontal = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final double getScaleVertical() {
        return scaleVertical;
    }

    /** {@inheritDoc} */
    @Override
    public final void setScaleVertical(double value) {
        scaleVertical = value;
        markChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final EffectEffectiveData getEffective() {
        // Builds a snapshot of the current values. The color is wrapped in a ColorResolver and
        // resolved later against a slide.
        return new OuterShadowEffectiveData(rectangleAlign, blurRadius, direction, distance,
                skewHorizontal, skewVertical, rotateShadowWithShape, scaleHorizontal,
                scaleVertical, shadowColor);
    }

    /** {@inheritDoc} */
    @Override
    public final IShapeParent getParent_Immediate() {
        return parent;
    }

    /** Makes a deep copy of Outer shadow object. */

    final OuterShadow copy() {
        // The clone is shallow. Only the color is replaced below; the parent, version and change
        // notifier are carried over as they are.
        final OuterShadow result = (OuterShadow) memberwiseClone();

        // The copy gets its own parentless ColorFormat holding the same values. Its handler ID is
        // prefixed with the copy's identity hash, so it differs from the fixed ID used by the
        // original's handler.
        result.shadowColor = new ColorFormat(null);
        result.shadowColor.copyFromFormat(this.shadowColor);
        result.shadowColor.changeNotifier.add(new ChangeListener2() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(result)
                        + "Aspose.Slides.Effects.OuterShadow.OnEffectChanged()";
            }

            @Override
            public void invoke() {
                result.notifyChanged();
            }
        });
        return result;
    }

    /**
     Sets the parent shape.

     @param parent The Parent Shape.
    */
    final void setParent(IShapeParent parent) {
        // Reattaches the color to this shadow and bumps the version, so listeners see the new
        // parent.
        this.parent = parent;
        shadowColor.applyState(this);
        markChanged();
    }

    /** Version of shadow properties. */
    private long version;

    /**
     Gets the combined version of the shadow and its color.
    */
    final long getVersion() {
        // Adds the shadow and color versions and wraps the sum to 32 bits. For example, 0xFFFFFFFF
        // + 2 gives 1. A change to either part changes the result.
        return ((this.version & 0xffffffffL)
                + (this.shadowColor.getVersion() & 0xffffffffL)) & 0xffffffffL;
    }

    /**
     Marks shadow as changed and updates it version.
    */
    private void markChanged() {
        // The version is bumped before notifying, so listeners already read the new value.
        this.version += 1L;
        notifyChanged();
    }

    /**
     Notifies the change listener.
    */
    private void notifyChanged() {
        // Reads the field once into a local. Listeners are notified only when at least one is
        // registered.
        final ChangeListener3 listener = this.changeListener;
        if (listener != null) {
            if (!this.changeNotifier.isEmpty()) {
                listener.onChanged();
            }
        }
    }

    /**
     Indicates whether the current object is equal to another object of the same type.
    */
    @Override
    public boolean equals(Object obj) {
        // Null or another type gives false. rectangleAlign is compared as a float, and the color
        // is compared through objectEquals. The parent and version are not compared.
        OuterShadow other = TypeChecks.castOrNull(obj, OuterShadow.class);
        if (other == null) {
            return false;
        }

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
                        && EqualityHelper.objectEquals(this.shadowColor, other.shadowColor));
    }

    /**
     Serves as a hash function for a particular type.
    */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     Clones this instance.
    */
    protected Object memberwiseClone() {
        // Cannot actually throw, because this class implements Cloneable; the checked exception is
        // wrapped only to satisfy the compiler.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
