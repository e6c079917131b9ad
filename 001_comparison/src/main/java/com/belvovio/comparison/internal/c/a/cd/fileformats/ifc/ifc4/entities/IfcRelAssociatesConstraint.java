/*
 * Adds to IfcRelAssociates a constraint and an intent label, stored independently through final
 * accessors; the intent pair takes order numbers 0 and 1 and the constraint pair 2 and 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/** 
 <summary> Represents <b>IfcRelAssociatesConstraint</b> entity. </summary> 
*/
public class IfcRelAssociatesConstraint extends IfcRelAssociates {
    /**
     * Declared before relatingConstraint, matching the accessor order, where the intent getter and
     * setter come first.
     */
    private IfcLabel intent;
    private IfcConstraint relatingConstraint;

    /** 
     Gets Intent
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getIntent")
    public final IfcLabel getIntent() {
        return intent;
    }

    /** 
     Sets Intent
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setIntent")
    public final void setIntent(IfcLabel value) {
        // Setting the intent does not touch relatingConstraint, so either can be null while the
        // other is set.
        intent = value;
    }

    /** 
     Gets Relating Constraint
    */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingConstraint")
    public final IfcConstraint getRelatingConstraint() {
        return relatingConstraint;
    }

    /** 
     Sets Relating Constraint
    */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingConstraint")
    public final void setRelatingConstraint(IfcConstraint value) {
        // Replaces the constraint reference as given; null clears it.
        relatingConstraint = value;
    }
}
