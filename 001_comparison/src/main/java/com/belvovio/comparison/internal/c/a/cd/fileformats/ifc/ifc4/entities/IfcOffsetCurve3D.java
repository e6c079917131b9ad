/*
 * Stores the attributes of a three-dimensional offset curve and exposes them through
 * OffsetCurve3DAccess. The interface methods are thin adapters over the typed getters. Two of them
 * pass the stored curve and direction objects through as their access types, and one unwraps the
 * distance measure to a primitive double. Callers using the interface therefore see exactly what
 * the setters last stored, with no copying or checking in between. The typed getters and setters
 * hold the values in four fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.CurveAccess;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.DirectionAccess;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.OffsetCurve3DAccess;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcLogical;

/**
 * <p>
 * ENTITY: IfcOffsetCurve3D.
 */
public class IfcOffsetCurve3D extends IfcCurve implements OffsetCurve3DAccess {
    /**
     * Holds the curve the offset is taken from. It is returned by reference through both
     * getBasisCurve and the interface adapter.
     */
    private IfcCurve basisCurve;
    private IfcLengthMeasure distance;
    private IfcLogical selfIntersect;
    /**
     * This is the one attribute the 2D offset curve lacks. It is reachable both as IfcDirection
     * and, through the interface, as DirectionAccess.
     */
    private IfcDirection refDirection;

    //region Properties

    /**
     * INTERNALIZED FROM INTERFACE: OffsetCurve3DAccess.
     */
    @Override
    @AttributeOrder(value = 0)
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getBasisCurveFromInterface_internalized")
    public final CurveAccess getBasisCurveFromInterface() {
        // Returns the IfcCurve field as CurveAccess without wrapping it, so an unset basis curve
        // reaches interface callers as null.
        return getBasisCurve();
    }

    /**
     * INTERNALIZED FROM INTERFACE: OffsetCurve3DAccess.
     */
    @Override
    @AttributeOrder(value = 1)
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getDistanceFromInterface_internalized")
    public final double getDistanceFromInterface() {
        // Distance must be set before this is called. getValue() is invoked on it without a null
        // check, and the primitive double return type cannot represent absence.
        return getDistance().getValue();
    }

    /**
     * INTERNALIZED FROM INTERFACE: OffsetCurve3DAccess.
     */
    @Override
    @AttributeOrder(value = 2)
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getRefDirectionFromInterface_internalized")
    public final DirectionAccess getRefDirectionFromInterface() {
        // Passes the stored IfcDirection through as DirectionAccess, so null is returned when no
        // direction has been set.
        return getRefDirection();
    }

    /**
     * ATTRIBUTE: BasisCurve.
     */
    @AttributeOrder(value = 4)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getBasisCurve")
    public final IfcCurve getBasisCurve() {
        return basisCurve;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setBasisCurve")
    public final void setBasisCurve(IfcCurve value) {
        this.basisCurve = value;
    }

    /**
     * ATTRIBUTE: Distance.
     */
    @AttributeOrder(value = 6)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getDistance")
    public final IfcLengthMeasure getDistance() {
        return distance;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setDistance")
    public final void setDistance(IfcLengthMeasure value) {
        this.distance = value;
    }

    /**
     * ATTRIBUTE: SelfIntersect.
     */
    @AttributeOrder(value = 8)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getSelfIntersect")
    public final IfcLogical getSelfIntersect() {
        return selfIntersect;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setSelfIntersect")
    public final void setSelfIntersect(IfcLogical value) {
        this.selfIntersect = value;
    }

    /**
     * ATTRIBUTE: RefDirection.
     */
    @AttributeOrder(value = 10)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getRefDirection")
    public final IfcDirection getRefDirection() {
        return refDirection;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setRefDirection")
    public final void setRefDirection(IfcDirection value) {
        this.refDirection = value;
    }

    //endregion
}
