/*
 * Adds a ratio factor to the group assignment inherited from IfcRelAssignsToGroup, through a final
 * getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRatioMeasure;

/** 
 <summary> Represents <b>IfcRelAssignsToGroupByFactor</b> entity. </summary> 
*/
public class IfcRelAssignsToGroupByFactor extends IfcRelAssignsToGroup {
    /**
     * Its accessors are numbered 0 and 1, the same numbers as the parent's group accessors,
     * because numbering restarts in each class.
     */
    private IfcRatioMeasure factor;

    /** 
     Gets Factor
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getFactor")
    public final IfcRatioMeasure getFactor() {
        return factor;
    }

    /** 
     Sets Factor
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setFactor")
    public final void setFactor(IfcRatioMeasure value) {
        factor = value;
    }
}
