/*
 * Base for arc-like DGN elements that keeps an origin, two axis lengths, a rotation and start and
 * sweep angles. It gives a planar bounding box and scales origin and axes about a point.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements;

import com.belvovio.comparison.internal.c.a.cd.internal.points.PointTransforms;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnPoint;
import com.belvovio.comparison.internal.libs.imaging.cad.fileformats.dgn.dgntransform.DgnQuaternion;

public abstract class DgnArcBasedElement extends DgnDrawingElementBaseQuaternion {
    private DgnPoint origin;
    private double primaryAxis;
    private double secondaryAxis;
    private double rotation;
    private double startAngle;
    private double sweepAngle;

    public DgnPoint getOrigin() {
        return origin;
    }

    protected void setOrigin(DgnPoint value) {
        origin = value;
    }

    public double getPrimaryAxis() {
        return primaryAxis;
    }

    protected void setPrimaryAxis(double value) {
        primaryAxis = value;
    }

    public double getSecondaryAxis() {
        return secondaryAxis;
    }

    protected void setSecondaryAxis(double value) {
        secondaryAxis = value;
    }

    public double getRotation() {
        return rotation;
    }

    protected void setRotation(double value) {
        rotation = value;
    }

    public double getStartAngle() {
        return startAngle;
    }

    protected void setStartAngle(double value) {
        startAngle = value;
    }

    public double getSweepAngle() {
        return sweepAngle;
    }

    protected void setSweepAngle(double value) {
        sweepAngle = value;
    }

    @Override
    public Cad3DPoint getMinPoint() {
        // The box is the origin plus or minus half of each axis, narrowed to float, with Z always
        // 0 and rotation and angles ignored. For origin (10, 20), primary 4 and secondary 2, the
        // minimum is (8, 19, 0) and the maximum (12, 21, 0).
        return new Cad3DPoint((float) (this.getOrigin().getX() - (this.getPrimaryAxis() / 2.0)), (float) (this.getOrigin().getY() - (this.getSecondaryAxis() / 2.0)), 0.0);
    }

    @Override
    public Cad3DPoint getMaxPoint() {
        return new Cad3DPoint((float) (this.getOrigin().getX() + (this.getPrimaryAxis() / 2.0)), (float) (this.getOrigin().getY() + (this.getSecondaryAxis() / 2.0)), 0.0);
    }

    protected DgnArcBasedElement() {
        // Every arc starts with a default quaternion, so elements that never read one still have
        // one.
        this.setQuaternion(new DgnQuaternion());
    }

    @Override
    public void scale(double value, DgnPoint point) {
        // The parent scales first; then the origin is moved through PointTransforms.scaleAndAdd
        // and both axes are multiplied by the factor. Angles and rotation are left unchanged.
        super.scale(value, point);
        this.setOrigin(PointTransforms.scaleAndAdd(this.getOrigin(), value, point, true));
        this.setPrimaryAxis(this.getPrimaryAxis() * value);
        this.setSecondaryAxis(this.getSecondaryAxis() * value);
    }
}
