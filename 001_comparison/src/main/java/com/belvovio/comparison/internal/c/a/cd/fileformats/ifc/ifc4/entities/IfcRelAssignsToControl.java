/*
 * Adds a single relating control to the assignment data of IfcRelAssigns, through a final getter
 * and setter numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;

/** 
 <summary> Represents <b>IfcRelAssignsToControl</b> entity. </summary> 
*/
public class IfcRelAssignsToControl extends IfcRelAssigns {
    private IfcControl relatingControl;

    /** 
     Gets Relating Control
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingControl")
    public final IfcControl getRelatingControl() {
        return relatingControl;
    }

    /** 
     Sets Relating Control
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingControl")
    public final void setRelatingControl(IfcControl value) {
        // Stores the reference with no null check, so passing null clears the relating control.
        relatingControl = value;
    }
}
