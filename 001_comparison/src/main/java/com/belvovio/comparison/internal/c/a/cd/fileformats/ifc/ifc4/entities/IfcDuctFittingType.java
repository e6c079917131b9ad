/*
 * Holds a single IfcDuctFittingTypeEnum on top of IfcFlowFittingType, the same enum class
 * IfcDuctFitting stores. The field starts null and is reached only through a final getter (order
 * 0) and setter (order 1).
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDuctFittingTypeEnum;

public class IfcDuctFittingType extends IfcFlowFittingType 
{
    private IfcDuctFittingTypeEnum predefinedType;

    /** 
 <p> 
 Returns the PredefinedType of IfcDuctFittingType. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPredefinedType")
    public final IfcDuctFittingTypeEnum getPredefinedType() {
        // Returns the stored enum reference without substituting any default.
        return predefinedType;
    }
    
    /** 
 <p> 
 Sets the PredefinedType of IfcDuctFittingType. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcDuctFittingTypeEnum value) {
        // Overwrites the field with the argument, which may be null.
        this.predefinedType = value;
    }
}
