/*
 * Extends the element connection with a collection of realizing elements and a free label for the
 * connection type. The collection accessors carry ElementType(IfcElement.class) alongside the
 * generic IfcCollection<IfcElement>. AttributeOrder runs from 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.ElementType;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * IfcRelConnectsWithRealizingElements entity class from IFC schema.
 */
public class IfcRelConnectsWithRealizingElements extends IfcRelConnectsElements {
    /**
     * Stored as the caller's own collection, so adding or removing elements through the getter's
     * result changes this entity's list directly.
     */
    private IfcCollection<IfcElement> realizingElements;
    /**
     * An IfcLabel, not an enum like the connection types in IfcRelConnectsPathElements, so the
     * setter accepts any label value.
     */
    private IfcLabel connectionType;

    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcElement.class)
    @ExposedName(value = "getRealizingElements")
    public final IfcCollection<IfcElement> getRealizingElements() {
        return realizingElements;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcElement.class)
    @ExposedName(value = "setRealizingElements")
    public final void setRealizingElements(IfcCollection<IfcElement> value) {
        realizingElements = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getConnectionType")
    public final IfcLabel getConnectionType() {
        return connectionType;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setConnectionType")
    public final void setConnectionType(IfcLabel value) {
        connectionType = value;
    }


}
