/*
 * Abstract base holding the two ends of a coordinate operation: a source typed as the
 * IfcCoordinateReferenceSystemSelect select and a target typed as the concrete
 * IfcCoordinateReferenceSystem. It derives nothing from the model. Both ends are plain fields
 * behind final accessors, so subclasses can add parameters but cannot change how these two are
 * stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcCoordinateReferenceSystemSelect;

public abstract class IfcCoordinateOperation extends IfcEntity
{
    /**
     * Because the source uses the wider select type, it can hold any value of that select, whereas
     * the target setter accepts only an IfcCoordinateReferenceSystem.
     */
    private IfcCoordinateReferenceSystemSelect sourceCRS;
    private IfcCoordinateReferenceSystem targetCRS;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getSourceCRS")
    public final IfcCoordinateReferenceSystemSelect getSourceCRS()
    {
        return this.sourceCRS;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setSourceCRS")
    public final void setSourceCRS(IfcCoordinateReferenceSystemSelect value)
    {
        this.sourceCRS = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getTargetCRS")
    public final IfcCoordinateReferenceSystem getTargetCRS()
    {
        return this.targetCRS;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setTargetCRS")
    public final void setTargetCRS(IfcCoordinateReferenceSystem value)
    {
        this.targetCRS = value;
    }
}
