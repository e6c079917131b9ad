package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * LineStyle
 */
public class LineStyleInfo extends DataObject implements Cloneable {
    public boolean visible;

    public int weight;

    public DrawingFormat color;

    public String pattern;

    public SizedByteArrayRecord2 fill;

    public int cap;

    public SizedByteArrayRecord2[] arrowsStart;

    public int join;

    public SizedByteArrayRecord2[] arrowsEnd;

    public int dash;

    public SizedByteArrayRecord2[] stops;

    public int compound;

    public SizedByteArrayRecord2[] extras;

    /**
     * Initializes a new instance of the class.
     */
    public LineStyleInfo() {
        // The constructor creates color and fill because copyTo writes into them in place. The
        // array fields start as null.
        color = new DrawingFormat();
        fill = new SizedByteArrayRecord2();
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            LineStyleInfo instance
     */
    public void copyTo(LineStyleInfo target) {
        target.visible = visible;
        target.weight = weight;
        // This writes into target.color instead of replacing it, so target.color must be non-null,
        // which the constructor ensures.
        color.copyTo(target.color);
        target.pattern = pattern;
        fill.copyTo(target.fill);
        target.cap = cap;
        // The arrowsStart, arrowsEnd, stops and extras arrays are assigned by reference, so source
        // and target share them.
        target.arrowsStart = arrowsStart;
        target.join = join;
        target.arrowsEnd = arrowsEnd;
        target.dash = dash;
        target.stops = stops;
        target.compound = compound;
        target.extras = extras;
    }

    /**
     * Copys current instance
     * 
     * @return New LineStyleInfo instance
     */
    public LineStyleInfo copy() {
        // A fresh instance gets its own color and fill objects, but it shares every array with
        // this one.
        LineStyleInfo target = new LineStyleInfo();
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
     * Determines whether the specified LineStyleInfo instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(LineStyleInfo other) {
        return other.visible == this.visible && other.weight == this.weight
                && ObjectUtils.areEqual(other.color, this.color)
                && ObjectUtils.areEqual(other.pattern, this.pattern)
                && ObjectUtils.areEqual(other.fill, this.fill)
                && other.cap == this.cap
                && ObjectUtils.areEqual(other.arrowsStart, this.arrowsStart)
                && other.join == this.join
                && ObjectUtils.areEqual(other.arrowsEnd, this.arrowsEnd)
                && other.dash == this.dash
                && ObjectUtils.areEqual(other.stops, this.stops)
                && other.compound == this.compound
                && ObjectUtils.areEqual(other.extras, this.extras);
    }

    /**
     * Determines whether the specified LineStyleInfo instance is same as this instance.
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
        if (!(obj instanceof LineStyleInfo)) {
            return false;
        }
        return this.isSameAs((LineStyleInfo) obj);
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
        // Throws ClassCastException when target is not a LineStyleInfo.
        copyTo((LineStyleInfo) target);
    }
}
