/*
 * Adds a relating group to the assignment data of IfcRelAssigns; IfcRelAssignsToGroupByFactor
 * extends it with a factor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;

/** 
 <summary> Represents <b>IfcRelAssignsToGroup</b> entity. </summary> 
*/
public class IfcRelAssignsToGroup extends IfcRelAssigns {
    /**
     * Its accessors are final, so the by-factor subclass reads and writes the group through these
     * same methods.
     */
    private IfcGroup relatingGroup;

    /** 
     Gets Relating Group
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingGroup")
    public final IfcGroup getRelatingGroup() {
        return relatingGroup;
    }

    /** 
     Sets Relating Group
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingGroup")
    public final void setRelatingGroup(IfcGroup value) {
        relatingGroup = value;
    }
}
