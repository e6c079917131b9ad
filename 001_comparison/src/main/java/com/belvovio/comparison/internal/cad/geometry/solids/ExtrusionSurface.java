/*
 * Shape2 subtype holding profile and path float arrays, a byte kind and a float depth, all set
 * through plain accessors. getLink wraps a copy made by the package-private copy constructor in an
 * EllipseCurveDrawable, and getTypeCode returns HandleParser's conversion of 89.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.EllipseCurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class ExtrusionSurface extends Shape2 {

    private float[] profilePoints;
    private float[] pathPoints;
    private byte kind;
    private float depth;

    public ExtrusionSurface() {
        super();
    }

    /**
     * After the Shape2 copy, all four fields are taken over; the two arrays are assigned by
     * reference, so source and copy share the same profile and path arrays.
     */
    ExtrusionSurface(ExtrusionSurface source) {
        super(source);
        this.setProfilePoints(source.getProfilePoints());
        this.setPathPoints(source.getPathPoints());
        this.setDepth(source.getDepth());
        this.setKind(source.getKind());
    }

    public final float[] getProfilePoints() {
        return this.profilePoints;
    }

    public final void setProfilePoints(float[] value) {
        this.profilePoints = value;
    }

    public final float[] getPathPoints() {
        return this.pathPoints;
    }

    public final void setPathPoints(float[] value) {
        this.pathPoints = value;
    }

    final byte getKind() {
        return this.kind;
    }

    public final void setKind(byte value) {
        this.kind = value;
    }

    public final float getDepth() {
        return this.depth;
    }

    public final void setDepth(float value) {
        this.depth = value;
    }

    @Override
    public CurveDrawable getLink() {
        // Each call builds a fresh copy, so later changes to depth or kind on this instance don't
        // reach a drawable already returned.
        return new EllipseCurveDrawable(new ExtrusionSurface(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(89);
    }

}
