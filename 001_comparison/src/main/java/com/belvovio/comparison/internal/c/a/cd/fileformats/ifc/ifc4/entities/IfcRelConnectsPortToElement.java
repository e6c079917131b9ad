/*
 * Links one port to one element through two independent references, a relating IfcPort and a
 * related IfcElement. Both are set and read through final accessors numbered 0 to 3. The setters
 * accept any value, null included, and update nothing on the port or element objects.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;

/**
 * IfcRelConnectsPortToElement entity class from IFC schema.
 */
public class IfcRelConnectsPortToElement extends IfcRelConnects {
    private IfcPort relatingPort;
    /**
     * Shares its name with the field in IfcRelConnectsElements, but this class extends
     * IfcRelConnects directly, so the two are separate fields.
     */
    private IfcElement relatedElement;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingPort")
    public final IfcPort getRelatingPort() {
        return relatingPort;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingPort")
    public final void setRelatingPort(IfcPort value) {
        relatingPort = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedElement")
    public final IfcElement getRelatedElement() {
        return relatedElement;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedElement")
    public final void setRelatedElement(IfcElement value) {
        relatedElement = value;
    }


}
