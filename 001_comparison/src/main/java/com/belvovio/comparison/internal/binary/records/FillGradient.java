/*
 * Holds a fill gradient's stop collection plus position, angle and scale, each starting from an
 * Integer.MIN_VALUE-based marker. A GradientPath node links the gradient to its parent element and
 * reports empty through isDefault. copy makes a field-by-field clone and then passes that clone to
 * CloneHelper.copyFields.
 */
package com.belvovio.comparison.internal.binary.records;

public class FillGradient implements Cloneable {
    private GradientStops stops;
    private LocaleFormat position = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Dimension2 angle = new Dimension2(-1.7976931348623157E308, Integer.MIN_VALUE);
    private AutoGenSetting scale = new AutoGenSetting(0, Integer.MIN_VALUE);
    private ElementContainer path;

    ElementContainer getPath() {
        return this.path;
    }

    String getName() {
        return "FillGradient";
    }

    /**
     * path must be built first, because the stop collection is created from getPath().
     */
    FillGradient(ElementContainer parent) {
        path = new GradientPath(this, parent);
        stops = new GradientStops(getPath());
    }

    /**
     * Stops are not checked, so a gradient that has stops but unset position, angle and scale
     * still counts as default and its path reports empty.
     */
    boolean isDefault() {
        return position.isEmpty() && angle.isEmpty() && scale.isEmpty();
    }

    Object copy() throws Exception {
        Object obj = memberwiseClone();
        CloneHelper.copyFields(obj);
        return obj;
    }

    public GradientStops getStops() {
        return stops;
    }

    public LocaleFormat getPosition() {
        return position;
    }

    public void setPosition(LocaleFormat position) {
        this.position = position;
    }

    public Dimension2 getAngle() {
        return angle;
    }

    public void setAngle(Dimension2 angle) {
        this.angle = angle;
    }

    public AutoGenSetting getScale() {
        return scale;
    }

    public void setScale(AutoGenSetting scale) {
        this.scale = scale;
    }

    /**
     * The class implements Cloneable, so super.clone() does not throw here, and the catch only
     * turns the checked exception into an unchecked one.
     */
    protected Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Non-static inner node whose emptiness is decided by the owning gradient.
     */
    class GradientPath extends ElementContainer {
        private FillGradient owner;

        GradientPath(FillGradient owner, ElementContainer parent) {
            super(owner.getName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isEmpty() {
            return owner.isDefault();
        }
    }
}
