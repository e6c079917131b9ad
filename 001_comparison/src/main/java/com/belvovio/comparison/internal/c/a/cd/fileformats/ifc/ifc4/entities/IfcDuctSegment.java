/*
 * Adds one duct segment predefined type enum to IfcFlowSegment. The field is null until its setter
 * runs and is read and written only through the final accessor pair that @AttributeOrder numbers 0
 * and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDuctSegmentTypeEnum;

public class IfcDuctSegment extends IfcFlowSegment 
{
    private IfcDuctSegmentTypeEnum predefinedType;

    /** 
 <p> 
 Returns the PredefinedType of IfcDuctSegment. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPredefinedType")
    public final IfcDuctSegmentTypeEnum getPredefinedType() {
        // A null result means no predefined type has been set on this segment, or null was set.
        return predefinedType;
    }
    
    /** 
 <p> 
 Sets the PredefinedType of IfcDuctSegment. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcDuctSegmentTypeEnum value) {
        // Stores the reference as passed. A later call replaces it.
        this.predefinedType = value;
    }
}
