/*
 * Adds a relating approval to the related objects inherited from IfcRelAssociates, through a final
 * getter and setter numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;

/** 
 <summary> Represents <b>IfcRelAssociatesApproval</b> entity. </summary> 
*/
public class IfcRelAssociatesApproval extends IfcRelAssociates {
    private IfcApproval relatingApproval;

    /** 
     Gets Relating Approval
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingApproval")
    public final IfcApproval getRelatingApproval() {
        return relatingApproval;
    }

    /** 
     Sets Relating Approval
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingApproval")
    public final void setRelatingApproval(IfcApproval value) {
        // Stores the reference as given; null is accepted and clears the approval.
        relatingApproval = value;
    }
}
