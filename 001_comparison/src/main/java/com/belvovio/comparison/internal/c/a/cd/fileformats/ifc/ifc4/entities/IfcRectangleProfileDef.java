/*
 * Holds the two dimensions of a rectangle profile as wrapped measure objects and exposes them in
 * two forms: as the stored wrapper, and as plain doubles through the IRectangleProfileDef methods.
 * The interface getters read through the same field getters, so a dimension must be set before its
 * double form is asked for. Position is not stored here but taken from the inherited getPosition.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.IPlacement;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.IRectangleProfileDef;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcRectangleProfileDef extends IfcParameterizedProfileDef implements IRectangleProfileDef {

    /**
     * Null until setXDim is called; both the double accessor and getXDim read this one reference.
     */
    private IfcPositiveLengthMeasure xDim;
    private IfcPositiveLengthMeasure yDim;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getXDimFromInterface_internalized")
    public final double getXDimFromInterface() {
        // Unwraps two levels of value objects; if xDim is still null this throws
        // NullPointerException, and the Y getter below behaves the same way.
        return getXDim().getValue().getValue();
    }

    @Override
    @AttributeOrder(value = 1)
    @ExposedName(value = "getYDimFromInterface_internalized")
    public final double getYDimFromInterface() {
        return getYDim().getValue().getValue();
    }

    @Override
    @AttributeOrder(value = 2)
    @ExposedName(value = "getPositionFromInterface_internalized")
    public final IPlacement getPositionFromInterface() {
        return getPosition();
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getXDim")
    public final IfcPositiveLengthMeasure getXDim() {
        return xDim;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setXDim")
    public final void setXDim(IfcPositiveLengthMeasure value) {
        xDim = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getYDim")
    public final IfcPositiveLengthMeasure getYDim() {
        return yDim;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setYDim")
    public final void setYDim(IfcPositiveLengthMeasure value) {
        yDim = value;
    }
}
