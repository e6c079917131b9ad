/*
 * Describes a fill area presentation style as a collection of fill style select values plus a
 * boolean flag. Each is stored in a field with a getter and setter, ordered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.ElementType;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.ifc4.types.IfcFillStyleSelect;

public class IfcFillAreaStyle extends IfcPresentationStyle
 {

    /**
     * Typed by the select type IfcFillStyleSelect; the ElementType annotation on both accessors
     * names that same class for the elements.
     */
    private IfcCollection<IfcFillStyleSelect> fillStyles;
    /**
     * An IfcBoolean object, so null until setModelorDraughting is called.
     */
    private IfcBoolean modelorDraughting;

    @Attribute
    @AttributeOrder(value = 0)
    @ElementType(value = IfcFillStyleSelect.class)
    @ExposedName(value = "getFillStyles")
    public final IfcCollection<IfcFillStyleSelect> getFillStyles(){
        return fillStyles;
    }

    @Attribute
    @AttributeOrder(value = 1)
    @ElementType(value = IfcFillStyleSelect.class)
    @ExposedName(value = "setFillStyles")
    public final void setFillStyles(IfcCollection<IfcFillStyleSelect> value){
        // Keeps the caller's collection reference, so later changes made through that collection
        // show up through getFillStyles.
        fillStyles = value;
    }

    @Attribute
    @AttributeOrder(value = 2)
    @ExposedName(value = "getModelorDraughting")
    public final IfcBoolean getModelorDraughting(){
        return modelorDraughting;
    }

    @Attribute
    @AttributeOrder(value = 3)
    @ExposedName(value = "setModelorDraughting")
    public final void setModelorDraughting(IfcBoolean value){
        modelorDraughting = value;
    }
}
