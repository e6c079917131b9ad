/*
 * Gives an abstract feature element addition a derived link to the projection relationship that
 * points at it. The link is found by scanning the model on each call rather than stored in a
 * field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Derived;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcPredicate;

public abstract class IfcFeatureElementAddition extends IfcFeatureElement
 {

    // The projection relationship whose related feature element is this addition.
    @Derived
    @AttributeOrder(value = 0)
    @ExposedName(value = "getProjectsElements")
    public final IfcRelProjectsElement getProjectsElements(){
        // findFirst returns a single relationship, so if several relationships name this element,
        // only the one it reaches first comes back; matching uses equals on
        // getRelatedFeatureElement.
        return this.getModel().findFirst(IfcRelProjectsElement.class, new IfcPredicate() {
            @ExposedName(value = "invoke")
            public boolean isProjectingThisElement(IfcRelProjectsElement resourceEntity) {
                return resourceEntity.getRelatedFeatureElement().equals(IfcFeatureElementAddition.this);
            }

            @Override
            @ExposedName(value = "invoke")
            public boolean invoke(Object o) {
                return isProjectingThisElement((IfcRelProjectsElement) o);
            }
        });
    }
}
