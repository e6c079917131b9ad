/*
 * Extends a face with the surface it lies on and a same-sense flag, each in its own field with a
 * getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.ifc4.types.IfcBoolean;

public class IfcFaceSurface extends IfcFace
 {

    private IfcSurface faceSurface;
    /**
     * An IfcBoolean object, so null until setSameSense is called.
     */
    private IfcBoolean sameSense;

    /**
     * Orders here restart at 0 to 3 for this class, so they overlap the orders 0 and 2 to 4 used
     * in IfcFace.
     */
    @Attribute
    @AttributeOrder(value = 0)
    @ExposedName(value = "getFaceSurface")
    public final IfcSurface getFaceSurface(){
        return faceSurface;
    }

    @Attribute
    @AttributeOrder(value = 1)
    @ExposedName(value = "setFaceSurface")
    public final void setFaceSurface(IfcSurface value){
        faceSurface = value;
    }

    @Attribute
    @AttributeOrder(value = 2)
    @ExposedName(value = "getSameSense")
    public final IfcBoolean getSameSense(){
        return sameSense;
    }

    @Attribute
    @AttributeOrder(value = 3)
    @ExposedName(value = "setSameSense")
    public final void setSameSense(IfcBoolean value){
        sameSense = value;
    }
}
