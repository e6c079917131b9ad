/*
 * Pairs a structural activity with the item it is assigned to, stored as two references behind
 * final accessors numbered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.ifc4.types.IfcStructuralActivityAssignmentSelect;

/**
 * IfcRelConnectsStructuralActivity entity class from IFC schema.
 */
public class IfcRelConnectsStructuralActivity extends IfcRelConnects {
    /**
     * Typed by the select IfcStructuralActivityAssignmentSelect, not IfcElement like the
     * same-named field in IfcRelConnectsElements. This class extends IfcRelConnects directly, so
     * it inherits no other relatingElement.
     */
    private IfcStructuralActivityAssignmentSelect relatingElement;
    private IfcStructuralActivity relatedStructuralActivity;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingElement")
    public final IfcStructuralActivityAssignmentSelect getRelatingElement() {
        return relatingElement;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingElement")
    public final void setRelatingElement(IfcStructuralActivityAssignmentSelect value) {
        relatingElement = value;
    }

    /**
     * The getter and setter at orders 2 and 3 pass the stored IfcStructuralActivity through
     * unchanged.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedStructuralActivity")
    public final IfcStructuralActivity getRelatedStructuralActivity() {
        return relatedStructuralActivity;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedStructuralActivity")
    public final void setRelatedStructuralActivity(IfcStructuralActivity value) {
        relatedStructuralActivity = value;
    }


}
