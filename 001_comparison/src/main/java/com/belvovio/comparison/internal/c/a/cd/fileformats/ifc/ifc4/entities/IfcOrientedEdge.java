/*
 * Represents an edge as a reference to another edge plus an orientation flag, stored in two fields
 * with getter and setter pairs numbered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcBoolean;

public class IfcOrientedEdge extends IfcEdge {
    /**
     * This field is typed as IfcEdge, which this class extends, so the referenced element may
     * itself be an IfcOrientedEdge.
     */
    private IfcEdge edgeElement;
    /**
     * The flag is an IfcBoolean object rather than a primitive, so it stays null until the setter
     * is called.
     */
    private IfcBoolean orientation;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getEdgeElement")
    public final IfcEdge getEdgeElement() {
        return this.edgeElement;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setEdgeElement")
    public final void setEdgeElement(IfcEdge value) {
        this.edgeElement = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getOrientation")
    public final IfcBoolean getOrientation() {
        return this.orientation;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setOrientation")
    public final void setOrientation(IfcBoolean value) {
        this.orientation = value;
    }
}
