/*
 * Describes one bound of a face as a loop plus an orientation flag. Both have plain accessors, and
 * getBoundAsInterface returns the same loop typed as BoundAccess.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.BoundAccess;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.FaceBoundAccess;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.ifc4.types.IfcBoolean;

public class IfcFaceBound extends IfcTopologicalRepresentationItem implements FaceBoundAccess
 {

    private IfcLoop bound;
    /**
     * Held as an IfcBoolean object, so it stays null until setOrientation is called rather than
     * defaulting to false.
     */
    private IfcBoolean orientation;

    @Override
    @ExposedName(value = "getBoundFromInterface_internalized")
    @AttributeOrder(value = 0)
    public final BoundAccess getBoundAsInterface(){
        // Goes through getBound rather than the field and returns the loop itself, so a null bound
        // yields null here too.
        return this.getBound();
    }

    @Attribute
    @AttributeOrder(value = 2)
    @ExposedName(value = "getBound")
    public final IfcLoop getBound(){
        return bound;
    }

    @Attribute
    @AttributeOrder(value = 3)
    @ExposedName(value = "setBound")
    public final void setBound(IfcLoop value){
        bound = value;
    }

    @Attribute
    @AttributeOrder(value = 4)
    @ExposedName(value = "getOrientation")
    public final IfcBoolean getOrientation(){
        return orientation;
    }

    @Attribute
    @AttributeOrder(value = 5)
    @ExposedName(value = "setOrientation")
    public final void setOrientation(IfcBoolean value){
        orientation = value;
    }
}
