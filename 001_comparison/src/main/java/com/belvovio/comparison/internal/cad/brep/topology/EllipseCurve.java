/*
 * Holds an ellipse curve record. load reads the center, normal, major-axis vector and ratio, plus
 * optional start and end angles, from the parameter list, then derives the radius as the length of
 * the major axis. getMajorVector returns that axis scaled to unit length, which Edge uses with the
 * radius to place points on the curve. Edge.adjustCurveGeometry may later overwrite the angles
 * through the setters. Equality compares all of the geometric fields and the type string, but
 * neither the periodic flag nor the pcurves.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.engine.core.cad.format.collections.Container;
import com.belvovio.comparison.internal.engine.core.cad.format.collections.DoubleList;
import com.belvovio.comparison.internal.sat.loader.Sense;
import com.belvovio.comparison.internal.engine.core.cad.format.reflection.CadAttribute;
import com.belvovio.comparison.internal.engine.core.cad.format.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class EllipseCurve extends EdgeHolder {
    private HomogeneousPoint privateCenter;

    @CadAttribute(Name = "Point")
    public final HomogeneousPoint getCenter() {
        return privateCenter;
    }

    @CadAttribute(Name = "Point")
    public final void setCenter(HomogeneousPoint value) {
        privateCenter = value;
    }

    private float privateStartAngle;

    @CadAttribute(Name = "StartAngleRad")
    public final float getStartAngle() {
        return privateStartAngle;
    }

    @CadAttribute(Name = "StartAngleRad")
    public final void setStartAngle(float value) {
        privateStartAngle = value;
    }

    private float privateEndAngle;

    @CadAttribute(Name = "EndAngleRad")
    public final float getEndAngle() {
        return privateEndAngle;
    }

    @CadAttribute(Name = "EndAngleRad")
    public final void setEndAngle(float value) {
        privateEndAngle = value;
    }

    private HomogeneousPoint privateNormal;

    @CadAttribute(Name = "NormalUnitVector")
    public final HomogeneousPoint getNormal() {
        return privateNormal;
    }

    @CadAttribute(Name = "NormalUnitVector")
    public final void setNormal(HomogeneousPoint value) {
        privateNormal = value;
    }

    private HomogeneousPoint privateMajorAxis;

    @CadAttribute(Name = "MajorRadiusVector")
    public final HomogeneousPoint getMajorAxis() {
        return privateMajorAxis;
    }

    @CadAttribute(Name = "MajorRadiusVector")
    public final void setMajorAxis(HomogeneousPoint value) {
        privateMajorAxis = value;
    }

    /**
     * Has a setter but no getter; its only read in this file is in equals.
     */
    private String privateType;

    @CadAttribute(Name = "Type")
    public final void setType(String value) {
        privateType = value;
    }

    /**
     * Derived in load as the length of the major axis, not read from a parameter.
     */
    private float privateRadius;

    @CadAttribute(Name = "Radius")
    public final float getRadius() {
        return privateRadius;
    }

    @CadAttribute(Name = "Radius")
    public final void setRadius(float value) {
        privateRadius = value;
    }

    private float privateRatio;

    @CadAttribute(Name = "Ratio")
    public final float getRatio() {
        return privateRatio;
    }

    @CadAttribute(Name = "Ratio")
    public final void setRatio(float value) {
        privateRatio = value;
    }

    @CadAttribute(Name = "MajorVector")
    public final HomogeneousPoint getMajorVector() {
        // Divides the major axis by the radius, which is that axis's own length, giving a unit
        // direction: an axis of (3, 4, 0) has radius 5 and gives (0.6, 0.8, 0).
        return new HomogeneousPoint(this.getMajorAxis().getX() / this.getRadius(), this.getMajorAxis().getY() / this.getRadius(),
                this.getMajorAxis().getZ() / this.getRadius(), 1);
    }

    @CadAttribute(Name = "Name")
    @Override
    public String typeName() {
        return "ellipse-curve";
    }

    private boolean privatePeriodic;

    public final boolean isPeriodic() {
        return privatePeriodic;
    }

    public final void setPeriodic(boolean value) {
        privatePeriodic = value;
    }

    /**
     * Starts empty, and the getter returns this live list for callers to fill.
     */
    private ItemList<Vector3D> privatePcurves = new ItemList<Vector3D>();

    public final ItemList<Vector3D> getPcurves() {
        return privatePcurves;
    }

    @Override
    public void load(String address, Container br, DoubleList parameters, ItemList<String> refs) {
        super.load(address, br, parameters, refs);
        // Needs at least ten parameters: 0 to 2 give the center, 3 to 5 the normal, 6 to 8 the
        // major axis and 9 the ratio.
        this.privateCenter = new HomogeneousPoint(parameters.get(0), parameters.get(1), parameters.get(2), 1);

        this.privateNormal = new HomogeneousPoint(parameters.get(3), parameters.get(4), parameters.get(5), 1);

        this.privateMajorAxis = new HomogeneousPoint(parameters.get(6), parameters.get(7), parameters.get(8), 1);

        this.privateRatio = parameters.get(9);

        // Angles are read only when at least twelve parameters are present; with exactly eleven,
        // index 10 is ignored and the full turn is used.
        if (parameters.size() > 11) {
            this.privateStartAngle = parameters.get(10);

            this.privateEndAngle = parameters.get(11);
        } else {
            // Full turn: 2 * pi.
            this.privateStartAngle = 0.0F;
            this.privateEndAngle = 6.2831855F;
        }
        // The distance from the origin to the axis point, both with w = 1, is the axis length: (3,
        // 4, 0) gives 5.
        this.privateRadius = (float) HomogeneousPoint.distance(new HomogeneousPoint(0.0, 0.0, 0.0, 1), this.privateMajorAxis);
    }

    @Override
    protected String formatValue(Object value, Class<?> type) {
        // Sense values must arrive as boxed ints: 1 is written as "I" and any other value as
        // "reverse_v".
        if (type == Sense.class) {
            return ((int) value == 1 ? "I" : "reverse_v");
        }
        return super.formatValue(value, type);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        EllipseCurve curve = TypeUtils.asType(obj, EllipseCurve.class);
        if (curve == null) {
            return false;
        }

        // Floats are compared exactly, so angles that Edge recomputes on only one of the two
        // curves make them unequal.
        return (this.privateRatio == curve.privateRatio) && HomogeneousPoint.areEqual(this.privateCenter, curve.privateCenter)
                && HomogeneousPoint.areEqual(this.privateNormal, curve.privateNormal)
                && HomogeneousPoint.areEqual(this.privateMajorAxis, curve.privateMajorAxis) && StringUtils.areEqual(this.privateType, curve.privateType)
                && (this.privateRadius == curve.privateRadius)
                && (this.privateStartAngle == curve.privateStartAngle) && (this.privateEndAngle == curve.privateEndAngle);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
