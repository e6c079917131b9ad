/*
 * Gives a profile definition a 2D placement and exposes the placement's X and Y location through
 * the ProfilePosition interface. The two interface methods read the location coordinates by index
 * on every call, so they always follow the current position field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.model.ProfilePosition;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcParameterizedProfileDef extends IfcProfileDef implements ProfilePosition {
    private IfcAxis2Placement2D position;

    /**
     * The X position.
     */
    @Override
    @AttributeOrder(0)
    @ExposedName("getXPosFromInterface_internalized")
    public final double getXPosFromInterface() {
        // Reads coordinate index 0 of the location and casts it to IfcLengthMeasure. This needs
        // position and its location to be set, and the first coordinate must be a length measure
        // or the cast fails.
        return ((IfcLengthMeasure) getPosition().getLocation().getCoordinates().get_Item(0)).getValue();
    }

    /**
     * The Y position
     */
    @Override
    @AttributeOrder(1)
    @ExposedName("getYPosFromInterface_internalized")
    public final double getYPosFromInterface() {
        // Follows the same path as the X method but with index 1, so the coordinate list needs at
        // least two entries.
        return ((IfcLengthMeasure) getPosition().getLocation().getCoordinates().get_Item(1)).getValue();
    }

    /**
     * Defines the position of this profile definition in the co-ordinate system.
     */
    @AttributeOrder(2)
    @Attribute
    @ExposedName("getPosition")
    public final IfcAxis2Placement2D getPosition() {
        return this.position;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setPosition")
    public final void setPosition(IfcAxis2Placement2D value) {
        this.position = value;
    }
}
