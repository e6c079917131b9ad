/*
 * Compares RadiusShape values by radius alone and hashes them from the radius. TextCodec's Object
 * hooks cast their arguments and delegate to the typed overloads.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.shapes.system.array.DoubleHashes;

class RadiusShapeComparer extends TextCodec {
    /**
     * Shared stateless instance, since the comparer keeps no fields.
     */
    public static final RadiusShapeComparer _default = new RadiusShapeComparer();

    protected boolean areEqual(RadiusShape x, RadiusShape y) {
        return Compare.isEqual(x.getRadius(), y.getRadius());
    }

    protected int hashCodeOf(RadiusShape obj) {
        return -324743029 + DoubleHashes.hashOf(obj.getRadius());
    }

    /**
     * The cast throws ClassCastException for any argument that is not a RadiusShape, and a null
     * argument fails when its radius is read.
     */
    @Override
    protected int hashCodeOf(Object obj) {
        return hashCodeOf((RadiusShape) obj);
    }

    @Override
    protected boolean areEqual(Object x, Object y) {
        return areEqual((RadiusShape) x, (RadiusShape) y);
    }
}
