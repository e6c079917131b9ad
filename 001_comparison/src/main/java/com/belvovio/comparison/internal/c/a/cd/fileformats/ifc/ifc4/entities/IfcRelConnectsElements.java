/*
 * Stores three references for an element-to-element connection: a connection geometry, a relating
 * element and a related element. Each has a final getter and setter that neither check nor
 * transform the value. AttributeOrder runs from 0 to 5 in getter-then-setter pairs, in the order
 * geometry, relating, related.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;

/**
 * IfcRelConnectsElements entity class from IFC schema.
 */
public class IfcRelConnectsElements extends IfcRelConnects {
    private IfcConnectionGeometry connectionGeometry;
    /**
     * The two IfcElement fields are independent, and the same object may sit in both because
     * neither setter compares them.
     */
    private IfcElement relatingElement;
    private IfcElement relatedElement;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getConnectionGeometry")
    public final IfcConnectionGeometry getConnectionGeometry() {
        return connectionGeometry;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setConnectionGeometry")
    public final void setConnectionGeometry(IfcConnectionGeometry value) {
        connectionGeometry = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingElement")
    public final IfcElement getRelatingElement() {
        return relatingElement;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingElement")
    public final void setRelatingElement(IfcElement value) {
        relatingElement = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getRelatedElement")
    public final IfcElement getRelatedElement() {
        return relatedElement;
    }

    /**
     * Last in the order at 5. The subclasses IfcRelConnectsPathElements and
     * IfcRelConnectsWithRealizingElements number their own accessors from 0 again.
     */
    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setRelatedElement")
    public final void setRelatedElement(IfcElement value) {
        relatedElement = value;
    }


}
