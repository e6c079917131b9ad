/*
 * Connects two ports and records an element that realizes the connection, all three as plain
 * references. Each has a final getter and setter, numbered 0 to 5 by AttributeOrder. relatingPort
 * and relatedPort may hold the same object, since the setters neither compare nor validate.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;

/**
 * IfcRelConnectsPorts entity class from IFC schema.
 */
public class IfcRelConnectsPorts extends IfcRelConnects {
    private IfcPort relatingPort;
    private IfcPort relatedPort;
    /**
     * Typed IfcElement rather than IfcPort. It stays null unless setRealizingElement is called and
     * is never derived from the two ports.
     */
    private IfcElement realizingElement;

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
    @ExposedName(value = "getRelatedPort")
    public final IfcPort getRelatedPort() {
        return relatedPort;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedPort")
    public final void setRelatedPort(IfcPort value) {
        relatedPort = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getRealizingElement")
    public final IfcElement getRealizingElement() {
        return realizingElement;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setRealizingElement")
    public final void setRealizingElement(IfcElement value) {
        realizingElement = value;
    }


}
