/*
 * Records how a structural member attaches to a structural connection, together with the
 * conditions, supported length and local coordinate system that apply there. Six fields each get a
 * final getter and setter, numbered by AttributeOrder from 0 to 11 in declaration order, getter
 * before setter. No accessor checks or derives anything: every value is whatever the last setter
 * call stored, or null before any call. IfcRelConnectsWithEccentricity extends this class with one
 * more field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/**
 * IfcRelConnectsStructuralMember entity class from IFC schema.
 */
public class IfcRelConnectsStructuralMember extends IfcRelConnects {
    private IfcStructuralMember relatingStructuralMember;
    private IfcStructuralConnection relatedStructuralConnection;
    private IfcBoundaryCondition appliedCondition;
    /**
     * Held separately from appliedCondition and of a different type, so setting one leaves the
     * other untouched.
     */
    private IfcStructuralConnectionCondition additionalConditions;
    /**
     * An IfcLengthMeasure object rather than a primitive, so an unset length reads back as null,
     * not zero.
     */
    private IfcLengthMeasure supportedLength;
    /**
     * Kept by reference. It is not combined with any placement of the member or connection here.
     */
    private IfcAxis2Placement3D conditionCoordinateSystem;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingStructuralMember")
    public final IfcStructuralMember getRelatingStructuralMember() {
        return relatingStructuralMember;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingStructuralMember")
    public final void setRelatingStructuralMember(IfcStructuralMember value) {
        relatingStructuralMember = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedStructuralConnection")
    public final IfcStructuralConnection getRelatedStructuralConnection() {
        return relatedStructuralConnection;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedStructuralConnection")
    public final void setRelatedStructuralConnection(IfcStructuralConnection value) {
        relatedStructuralConnection = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getAppliedCondition")
    public final IfcBoundaryCondition getAppliedCondition() {
        return appliedCondition;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setAppliedCondition")
    public final void setAppliedCondition(IfcBoundaryCondition value) {
        appliedCondition = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getAdditionalConditions")
    public final IfcStructuralConnectionCondition getAdditionalConditions() {
        return additionalConditions;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setAdditionalConditions")
    public final void setAdditionalConditions(IfcStructuralConnectionCondition value) {
        additionalConditions = value;
    }

    /**
     * Returns the exact object passed to setSupportedLength. No unit conversion or range check
     * happens in this class.
     */
    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getSupportedLength")
    public final IfcLengthMeasure getSupportedLength() {
        return supportedLength;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setSupportedLength")
    public final void setSupportedLength(IfcLengthMeasure value) {
        supportedLength = value;
    }

    /**
     * The last pair in the ordering, at 10 and 11.
     */
    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getConditionCoordinateSystem")
    public final IfcAxis2Placement3D getConditionCoordinateSystem() {
        return conditionCoordinateSystem;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setConditionCoordinateSystem")
    public final void setConditionCoordinateSystem(IfcAxis2Placement3D value) {
        conditionCoordinateSystem = value;
    }


}
