package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Holds color channels and assorted settings. Nothing here reads a stream, so callers set the
 * fields directly.
 */
public class DrawingFormat extends DataObject implements Cloneable {

    public int blue;

    public int green;

    public int red;

    public int alpha;

    public int mode;

    public int index;

    public TransformInfo transform;
    public double scale;
    public int count;
    public String label;
    public long duration;
    public GradientStop2[] gradientStops;
    public LineStyleInfo[] children;

    public SizedByteArrayRecord2[] extras;

    public SizedByteArrayRecord2[] overrides;

    /**
     * Initializes a new instance of the class.
     */
    public DrawingFormat() {
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            DrawingFormat instance
     */
    public void copyTo(DrawingFormat target) {
        // Every reference field (label, transform, gradientStops, children, extras, overrides) is
        // assigned, not copied, so source and target share those objects.
        target.label = label;
        target.red = red;
        target.green = green;
        target.blue = blue;
        target.alpha = alpha;
        target.duration = duration;
        target.scale = scale;
        target.mode = mode;
        target.gradientStops = gradientStops;
        target.transform = transform;
        target.children = children;
        target.count = count;
        target.extras = extras;
        target.index = index;
        target.overrides = overrides;
    }

    /**
     * Copys current instance
     * 
     * @return New DrawingFormat instance
     */
    public DrawingFormat copy() {
        DrawingFormat target = new DrawingFormat();
        this.copyTo(target);
        return target;
    }

    /**
     * Clones current instance
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Determines whether the specified DrawingFormat instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(DrawingFormat other) {
        // scale is compared with ==, so a NaN scale makes two distinct instances unequal, while
        // 0.0 and -0.0 compare equal.
        return ObjectUtils.areEqual(other.label, this.label) && other.red == this.red && other.green == this.green
                && other.blue == this.blue && other.alpha == this.alpha && other.duration == this.duration
                && other.scale == this.scale && other.mode == this.mode
                && ObjectUtils.areEqual(other.gradientStops, this.gradientStops)
                && ObjectUtils.areEqual(other.transform, this.transform)
                && ObjectUtils.areEqual(other.children, this.children) && other.count == this.count
                && ObjectUtils.areEqual(other.extras, this.extras) && other.index == this.index
                && ObjectUtils
                .areEqual(other.overrides, this.overrides);
    }

    /**
     * Determines whether the specified DrawingFormat instance is same as this instance.
     *
     * @param obj The object.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawingFormat)) {
            return false;
        }
        return this.isSameAs((DrawingFormat) obj);
    }

    /**
     * Gets hash code for this instance.
     *
     * @return Int32 value representing the hash code for this instance
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a DrawingFormat.
        copyTo((DrawingFormat) target);
    }
}
