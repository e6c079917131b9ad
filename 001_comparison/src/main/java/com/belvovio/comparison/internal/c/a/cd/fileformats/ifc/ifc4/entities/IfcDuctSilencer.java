/*
 * Adds one IfcDuctSilencerTypeEnum attribute to IfcFlowTreatmentDevice. It is kept in a field that
 * is null until set, and read or written only through a final getter and setter that
 * @AttributeOrder orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDuctSilencerTypeEnum;

public class IfcDuctSilencer extends IfcFlowTreatmentDevice 
{
    private IfcDuctSilencerTypeEnum predefinedType;

    /** 
 <p> 
 Returns the PredefinedType of IfcDuctSilencer. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPredefinedType")
    public final IfcDuctSilencerTypeEnum getPredefinedType() {
        // Returns the stored enum reference unchanged, or null when the setter has not run.
        return predefinedType;
    }
    
    /** 
 <p> 
 Sets the PredefinedType of IfcDuctSilencer. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcDuctSilencerTypeEnum value) {
        // Overwrites the field with the argument, null included. No earlier value is kept.
        this.predefinedType = value;
    }
}
