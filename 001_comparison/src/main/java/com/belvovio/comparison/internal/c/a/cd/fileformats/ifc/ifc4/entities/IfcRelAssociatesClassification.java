/*
 * Adds a relating classification, typed by IfcClassificationSelect, to the related objects
 * inherited from IfcRelAssociates, through a final getter and setter numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcClassificationSelect;

/** 
 <summary> Represents <b>IfcRelAssociatesClassification</b> entity. </summary> 
*/
public class IfcRelAssociatesClassification extends IfcRelAssociates {
    private IfcClassificationSelect relatingClassification;

    /** 
     Gets Relating Classification
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingClassification")
    public final IfcClassificationSelect getRelatingClassification() {
        // Returns the stored reference unchanged, null until setRelatingClassification is first
        // called.
        return relatingClassification;
    }

    /** 
     Sets Relating Classification
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingClassification")
    public final void setRelatingClassification(IfcClassificationSelect value) {
        // Each call overwrites the previous value with no check.
        relatingClassification = value;
    }
}
