package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;

/**
 * <p>IFC4 VertexLoop entity.</p>
 */
public class IfcVertexLoop extends IfcLoop {

    /**
     * The loop holds a single vertex, not a collection. The field is null until setLoopVertex is
     * called.
     */
    private IfcVertex loopVertex;

    /**
     * <p>Gets the loop vertex.</p>
     *
     * @return the loopVertex
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getLoopVertex")
    public final IfcVertex getLoopVertex() {

        return this.loopVertex;
    }

    /**
     * <p>Sets the loop vertex.</p>
     *
     * @param loopVertex the loop vertex
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setLoopVertex")
    public final void setLoopVertex(final IfcVertex loopVertex) {

        // Stores the reference as given. The getter has order 0 and the setter order 1.
        this.loopVertex = loopVertex;
    }
}
