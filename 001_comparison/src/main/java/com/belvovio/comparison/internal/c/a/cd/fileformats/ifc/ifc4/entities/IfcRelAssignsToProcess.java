/*
 * Adds to IfcRelAssigns a relating process typed by IfcProcessSelect and a quantity held as an
 * IfcMeasureWithUnit. The two are stored and set independently through final accessors numbered 0
 * to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProcessSelect;

/** 
 <summary> Represents <b>IfcRelAssignsToProcess</b> entity. </summary> 
*/
public class IfcRelAssignsToProcess extends IfcRelAssigns {
    private IfcProcessSelect relatingProcess;
    /**
     * Null until set; setting the relating process neither clears nor checks it, so a quantity
     * stays in place after the process is changed.
     */
    private IfcMeasureWithUnit quantityInProcess;

    /** 
     Gets Relating Process
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingProcess")
    public final IfcProcessSelect getRelatingProcess() {
        return relatingProcess;
    }

    /** 
     Sets Relating Process
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingProcess")
    public final void setRelatingProcess(IfcProcessSelect value) {
        relatingProcess = value;
    }

    /** 
     Gets Quantity In Process
    */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getQuantityInProcess")
    public final IfcMeasureWithUnit getQuantityInProcess() {
        // Returns the stored measure reference, not a copy.
        return quantityInProcess;
    }

    /** 
     Sets Quantity In Process
    */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setQuantityInProcess")
    public final void setQuantityInProcess(IfcMeasureWithUnit value) {
        quantityInProcess = value;
    }
}
