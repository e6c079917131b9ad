/*
 * Holds one attribute on top of IfcFlowFitting: a duct fitting predefined type enum. It is kept in
 * a field that starts null and is exposed through a final getter at @AttributeOrder 0 and a setter
 * at 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDuctFittingTypeEnum;

public class IfcDuctFitting extends IfcFlowFitting 
{
    private IfcDuctFittingTypeEnum predefinedType;

    /** 
 <p> 
 Returns the PredefinedType of IfcDuctFitting. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPredefinedType")
    public final IfcDuctFittingTypeEnum getPredefinedType() {
        // Returns null until setPredefinedType stores a value. No default enum constant is
        // substituted.
        return predefinedType;
    }
    
    /** 
 <p> 
 Sets the PredefinedType of IfcDuctFitting. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcDuctFittingTypeEnum value) {
        // Replaces the stored enum with the argument as given, null included.
        this.predefinedType = value;
    }
}
