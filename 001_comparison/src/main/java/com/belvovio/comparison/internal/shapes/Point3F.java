/*
 * A mutable three-component float point with value equality, copying helpers and a component-wise
 * minimum.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.engine.slides.common.hashing.HashCodeHelper;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

class Point3F extends AbstractHolder {
    public float pointX;
    public float pointY;
    public float pointZ;
    /**
     * ZERO is one shared instance with public fields, so code that writes to it changes it for
     * every caller.
     */
    public static final Point3F ZERO = new Point3F();

    static {
        ZERO.pointX = 0.0f;
        ZERO.pointY = 0.0f;
        ZERO.pointZ = 0.0f;
    }

    public Point3F() {
    }

    /**
     * Takes the smaller value on each axis separately, so (1, 5, -2) and (3, 0, 4) give (1, 0,
     * -2).
     */
    public static Point3F componentMin(Point3F value1, Point3F value2) {
        Point3F point3f = new Point3F();
        point3f.pointX = MathUtil.min(value1.pointX, value2.pointX);
        point3f.pointY = MathUtil.min(value1.pointY, value2.pointY);
        point3f.pointZ = MathUtil.min(value1.pointZ, value2.pointZ);
        return point3f;
    }

    /**
     * Writes this point's values into the given target instead of allocating a new point.
     */
    public void copyTo(Point3F point3f) {
        point3f.pointX = this.pointX;
        point3f.pointY = this.pointY;
        point3f.pointZ = this.pointZ;
    }

    public Point3F copy() {
        Point3F result = new Point3F();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(Point3F other) {
        // Uses exact float ==, so 0.0f equals -0.0f and a NaN component never equals anything.
        return other.pointX == this.pointX && other.pointY == this.pointY && other.pointZ == this.pointZ;
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.combine(this.pointX, this.pointY, this.pointZ);
    }

    @Override
    public boolean equals(Object object) {
        if (ShapeTypeUtils.referenceEquals(null, object)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, object)) {
            return true;
        }
        if (!(object instanceof Point3F)) {
            return false;
        }
        return sameAs((Point3F) object);
    }

    /**
     * Like clone, returns a new point built by copy.
     */
    @Override
    public Object Clone() {
        return copy();
    }
}
