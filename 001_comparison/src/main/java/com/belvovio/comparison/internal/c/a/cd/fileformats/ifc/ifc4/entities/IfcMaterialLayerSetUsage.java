package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.runtime.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcDirectionSenseEnum;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLayerSetDirectionEnum;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/** 
 The usage of a material layer set: the layer set together with its direction, sense, offset and reference extent.           
*/
public class IfcMaterialLayerSetUsage 
        extends IfcMaterialUsageDefinition
{
    /**
     * A reference to a layer set that can be shared. Edits to that set reach every usage that
     * points at it.
     */
    private IfcMaterialLayerSet forLayerSet;
    /**
     * The sense only has meaning relative to this direction, so set the two together.
     */
    private IfcLayerSetDirectionEnum layerSetDirection;
    private IfcDirectionSenseEnum directionSense;
    /**
     * A signed length type, so a negative offset can be stored. referenceExtent uses a positive
     * length type instead.
     */
    private IfcLengthMeasure offsetFromReferenceLine;
    /**
     * Positive by its type, but the setter checks neither sign nor zero.
     */
    private IfcPositiveLengthMeasure referenceExtent;
    
	/** 
	 The material layer set that is used.           
	*/
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getForLayerSet")
	public final IfcMaterialLayerSet getForLayerSet()
    {
        return this.forLayerSet;
    }

	/**
	 * Each getter and its setter take consecutive order numbers, running from 0 to 9 in this
	 * class.
	 */
	@AttributeOrder(order = 1)
	@Attribute
    @ExposedName(name = "setForLayerSet")
	public final void setForLayerSet(IfcMaterialLayerSet value)
    {
        this.forLayerSet = value;
    }
	/** 
	 The direction used when the layer set is used.           
	*/
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getLayerSetDirection")
	public final IfcLayerSetDirectionEnum getLayerSetDirection()
    {
        return this.layerSetDirection;
    }

	@AttributeOrder(order = 3)
	@Attribute
    @ExposedName(name = "setLayerSetDirection")
	public final void setLayerSetDirection(IfcLayerSetDirectionEnum value)
    {
        this.layerSetDirection = value;
    }
	/** 
	 The sense (positive or negative) of the layer set direction.           
	*/
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getDirectionSense")
	public final IfcDirectionSenseEnum getDirectionSense()
    {
        return this.directionSense;
    }

	@AttributeOrder(order = 5)
	@Attribute
    @ExposedName(name = "setDirectionSense")
	public final void setDirectionSense(IfcDirectionSenseEnum value)
    {
        this.directionSense = value;
    }
	/** 
	 Offset of this material layer set from the reference line.           
	*/
    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getOffsetFromReferenceLine")
	public final IfcLengthMeasure getOffsetFromReferenceLine()
    {
        return this.offsetFromReferenceLine;
    }

	@AttributeOrder(order = 7)
	@Attribute
    @ExposedName(name = "setOffsetFromReferenceLine")
	public final void setOffsetFromReferenceLine(IfcLengthMeasure value)
    {
        this.offsetFromReferenceLine = value;
    }
	/** 
	 The reference extent of the element the layer set is applied to.           
	*/
    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getReferenceExtent")
	public final IfcPositiveLengthMeasure getReferenceExtent()
    {
        return this.referenceExtent;
    }

	@AttributeOrder(order = 9)
	@Attribute
    @ExposedName(name = "setReferenceExtent")
	public final void setReferenceExtent(IfcPositiveLengthMeasure value)
    {
        this.referenceExtent = value;
    }
}
