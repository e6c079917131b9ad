package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.ElementType;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcRatioMeasure;

/** Load case which groups actions either globally or as part of a group of load cases, optionally with self weight coefficients. 
*/
public class IfcStructuralLoadCase extends IfcStructuralLoadGroup
{
	/**
	 * No count or range check is made on the coefficients. The setter keeps the reference it is
	 * given, and the getter returns that same instance, so edits through it change this load case.
	 */
	private IfcCollection<IfcRatioMeasure> selfWeightCoefficients;
	/** List of coefficients that multiple the nominal gravitational acceleration to the distributed load though the principal directions 
	*/
	@AttributeOrder(value = 0)  @Attribute @ElementType(value = IfcRatioMeasure.class) @ExposedName(value = "getSelfWeightCoefficients") final public IfcCollection<IfcRatioMeasure> getSelfWeightCoefficients()
	{
		return selfWeightCoefficients;
	}
	/** List of coefficients that multiple the nominal gravitational acceleration to the distributed load though the principal directions 
	*/
	@AttributeOrder(value = 1)  @Attribute @ElementType(value = IfcRatioMeasure.class) @ExposedName(value = "setSelfWeightCoefficients") final public void setSelfWeightCoefficients(IfcCollection<IfcRatioMeasure> value)
	{
		selfWeightCoefficients = value;
	}
}
