/*
 * Stores an extrusion direction and a positive-length depth on top of IfcSweptAreaSolid, each with
 * its own getter and setter. The same two values are also exposed through the
 * ExtrudedAreaSolidAccess interface. Those interface methods delegate to the typed getters,
 * converting the depth into a plain double. Because they read the fields at call time, the setters
 * must be called before the interface methods give usable results.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.model.Direction;
import com.belvovio.comparison.internal.engine.core.cad.base.model.ExtrudedAreaSolidAccess;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcExtrudedAreaSolid extends IfcSweptAreaSolid implements ExtrudedAreaSolidAccess {
    private IfcDirection extrudedDirection;
    private IfcPositiveLengthMeasure depth;

    @Override
    @AttributeOrder(order = 0)
    @ExposedName(name = "getExtrudedDirectionFromInterface_internalized")
    public final Direction getExtrudedDirectionForInterface() {
        // Returns the stored IfcDirection as the engine's Direction type with no conversion or
        // copy. The result is null when no direction has been set.
        return getExtrudedDirection();
    }

    @Override
    @AttributeOrder(order = 1)
    @ExposedName(name = "getDepthFromInterface_internalized")
    public final double getDepthForInterface() {
        // Unwraps the depth twice: the IfcPositiveLengthMeasure yields a value object, and that
        // object's getValue gives the double. For example, a depth holding 2.5 returns 2.5.
        // setDepth must have been called first, since this chain reads through the stored depth.
        return getDepth().getValue().getValue();
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "getExtrudedDirection")
    public final IfcDirection getExtrudedDirection() {
        return extrudedDirection;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "setExtrudedDirection")
    public final void setExtrudedDirection(IfcDirection value) {
        extrudedDirection = value;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "getDepth")
    public final IfcPositiveLengthMeasure getDepth() {
        return depth;
    }

    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "setDepth")
    public final void setDepth(IfcPositiveLengthMeasure value) {
        // Stores the measure object unchanged. No positivity check is done here, so any range rule
        // lies with IfcPositiveLengthMeasure itself.
        depth = value;
    }
}
