/*
 * Adds a single IfcDuctSilencerTypeEnum field to IfcFlowTreatmentDeviceType, the same enum class
 * IfcDuctSilencer uses. The field starts null and is accessed only through a final getter and
 * setter numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDuctSilencerTypeEnum;

public class IfcDuctSilencerType extends IfcFlowTreatmentDeviceType 
{
    private IfcDuctSilencerTypeEnum predefinedType;

    /** 
 <p> 
 Returns the PredefinedType of IfcDuctSilencerType. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPredefinedType")
    public final IfcDuctSilencerTypeEnum getPredefinedType() {
        // Returns the value from the last setPredefinedType call, or null if there was none.
        return predefinedType;
    }
    
    /** 
 <p> 
 Sets the PredefinedType of IfcDuctSilencerType. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcDuctSilencerTypeEnum value) {
        // Stores the argument directly, without validation; a null argument clears the field.
        this.predefinedType = value;
    }
}
