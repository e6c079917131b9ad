/*
 * Gives an abstract feature element subtraction a derived link to the voiding relationship that
 * names it as the related opening. The link is looked up in the model on every call, with no field
 * or cache.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Derived;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcPredicate;

public abstract class IfcFeatureElementSubtraction extends IfcFeatureElement
 {

    // The voiding relationship whose related opening element is this subtraction.
    @Derived
    @AttributeOrder(value = 0)
    @ExposedName(value = "getVoidsElements")
    public final IfcRelVoidsElement getVoidsElements(){
        // The predicate calls equals on each relationship's getRelatedOpeningElement value against
        // this instance; the result type is a single IfcRelVoidsElement, so at most one match
        // comes back.
        return this.getModel().findFirst(IfcRelVoidsElement.class, new IfcPredicate() {
            @ExposedName(value = "invoke")
            public boolean isVoidingThisElement(IfcRelVoidsElement resourceEntity) {
                return resourceEntity.getRelatedOpeningElement().equals(IfcFeatureElementSubtraction.this);
            }

            @Override
            @ExposedName(value = "invoke")
            public boolean invoke(Object o) {
                return isVoidingThisElement((IfcRelVoidsElement) o);
            }
        });
    }
}
