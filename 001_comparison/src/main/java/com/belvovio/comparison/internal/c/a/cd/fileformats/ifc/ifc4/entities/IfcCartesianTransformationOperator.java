/*
 * Holds the parts of a Cartesian transformation: two direction axes, a local origin point and a
 * scale. It serves them both as typed IFC attributes and through the TransformationAccess
 * interface. The four interface methods read through the typed getters, so each one reflects the
 * current field value. The axis and origin methods return the same objects typed as
 * DirectionAccess or PointAccess, while the scale method turns the IfcReal into a primitive
 * double. The 2D and 3D operator subclasses extend this class and inherit these fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.DirectionAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iy.PointAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iy.TransformationAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcCartesianTransformationOperator extends IfcGeometricRepresentationItem implements TransformationAccess {
    private IfcDirection axis1;
    private IfcDirection axis2;
    private IfcCartesianPoint localOrigin;
    private IfcReal scale;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getAxis1FromInterface_internalized")
    public final DirectionAccess getAxis1ForInterface() {
        // Returns the stored IfcDirection itself, since the compiler only accepts this if
        // IfcDirection is a DirectionAccess. A null axis1 is passed through unchanged.
        return getAxis1();
    }

    @Override
    @AttributeOrder(value = 1)
    @ExposedName(value = "getAxis2FromInterface_internalized")
    public final DirectionAccess getAxis2ForInterface() {
        return getAxis2();
    }

    @Override
    @AttributeOrder(value = 2)
    @ExposedName(value = "getLocalOriginFromInterface_internalized")
    public final PointAccess getLocalOriginForInterface() {
        // IfcCartesianPoint implements PointAccess, so the stored origin is returned as is, null
        // included.
        return getLocalOrigin();
    }

    // An unset scale counts as 1.0.
    @Override
    @AttributeOrder(value = 3)
    @ExposedName(value = "getScaleFromInterface_internalized")
    public final double getScaleValue() {
        // Reads the field through getScale twice, so an IfcReal holding 2.5 yields 2.5.
        return (getScale() == null) ? (1.0) : (getScale().getValue());
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getAxis1")
    public final IfcDirection getAxis1() {
        return this.axis1;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setAxis1")
    public final void setAxis1(IfcDirection value) {
        this.axis1 = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getAxis2")
    public final IfcDirection getAxis2() {
        return this.axis2;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setAxis2")
    public final void setAxis2(IfcDirection value) {
        this.axis2 = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getLocalOrigin")
    public final IfcCartesianPoint getLocalOrigin() {
        return this.localOrigin;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setLocalOrigin")
    public final void setLocalOrigin(IfcCartesianPoint value) {
        this.localOrigin = value;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getScale")
    public final IfcReal getScale() {
        return this.scale;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setScale")
    public final void setScale(IfcReal value) {
        this.scale = value;
    }
}
