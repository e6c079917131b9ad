/*
 * Adds to IfcRelAssigns one relating resource, typed by IfcResourceSelect, through a final getter
 * and setter numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcResourceSelect;

/** 
 <summary> Represents <b>IfcRelAssignsToResource</b> entity. </summary> 
*/
public class IfcRelAssignsToResource extends IfcRelAssigns {
    private IfcResourceSelect relatingResource;

    /** 
     Gets Relating Resource
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingResource")
    public final IfcResourceSelect getRelatingResource() {
        return relatingResource;
    }

    /** 
     Sets Relating Resource
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingResource")
    public final void setRelatingResource(IfcResourceSelect value) {
        // Stores the given reference with no check; a later call overwrites it, and
        // getRelatingResource then returns the newer value.
        relatingResource = value;
    }
}
