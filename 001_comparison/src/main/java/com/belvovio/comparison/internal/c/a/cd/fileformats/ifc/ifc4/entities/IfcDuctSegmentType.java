/*
 * Adds a single IfcDuctSegmentTypeEnum field to IfcFlowSegmentType, sharing that enum class with
 * IfcDuctSegment. The field starts null and is reached only by a final getter and setter at orders
 * 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDuctSegmentTypeEnum;

public class IfcDuctSegmentType extends IfcFlowSegmentType 
{
    private IfcDuctSegmentTypeEnum predefinedType;

    /** 
 <p> 
 Returns the PredefinedType of IfcDuctSegmentType. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPredefinedType")
    public final IfcDuctSegmentTypeEnum getPredefinedType() {
        // Returns whatever the setter last stored, or null if it was never called.
        return predefinedType;
    }
    
    /** 
 <p> 
 Sets the PredefinedType of IfcDuctSegmentType. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcDuctSegmentTypeEnum value) {
        // No check is made on the value; null is stored like any other argument.
        this.predefinedType = value;
    }
}
