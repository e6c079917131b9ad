/*
 * Extends a material layer with an offset direction and a list of length offsets, both stored as
 * plain fields with no checks. It also inherits the other layer attributes and the layer set
 * back-lookup.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.runtime.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.ElementType;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLayerSetDirectionEnum;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/** 
 A material layer with an offset direction and a list of offset values.           
*/
public class IfcMaterialLayerWithOffsets 
        extends IfcMaterialLayer
{
    private IfcLayerSetDirectionEnum offsetDirection;
    private IfcCollection<IfcLengthMeasure> offsetValues;
    
	/** 
	 The direction in which the offsets are applied.           
	*/
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getOffsetDirection")
	public final IfcLayerSetDirectionEnum getOffsetDirection()
    {
        return this.offsetDirection;
    }

	@AttributeOrder(order = 1)
	@Attribute
    @ExposedName(name = "setOffsetDirection")
	public final void setOffsetDirection(IfcLayerSetDirectionEnum value)
    {
        // Set independently of offsetValues; nothing in this class keeps the direction and the
        // values consistent.
        this.offsetDirection = value;
    }
	/** 
	 The offset values of the layer.           
	*/
    @AttributeOrder(order = 2)
    @Attribute
    @ElementType(type = IfcLengthMeasure.class)
    @ExposedName(name = "getOffsetValues")
	public final IfcCollection<IfcLengthMeasure> getOffsetValues()
    {
        return this.offsetValues;
    }

	@AttributeOrder(order = 3)
	@Attribute
    @ElementType(type = IfcLengthMeasure.class)
    @ExposedName(name = "setOffsetValues")
	public final void setOffsetValues(IfcCollection<IfcLengthMeasure> value)
    {
        // Stores the caller's collection as is, without copying it, checking its length or
        // relating it to offsetDirection.
        this.offsetValues = value;
    }
}
