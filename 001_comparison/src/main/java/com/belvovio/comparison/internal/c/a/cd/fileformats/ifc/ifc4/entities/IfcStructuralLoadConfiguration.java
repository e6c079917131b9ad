package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.ElementType;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/** An exact distribution of forces along the structural element or surface using the actual distance or parameter provided to the locations attribute. 
*/
public class IfcStructuralLoadConfiguration extends IfcStructuralLoad
{
	/**
	 * values and locations are set independently, and no length check ties them together. Nothing
	 * here keeps one row of locations per value.
	 */
	private IfcCollection<IfcStructuralLoadOrResult> values;
	/**
	 * Two-dimensional. The ElementType annotations on its accessors name IfcLengthMeasure, the
	 * type of the inner elements, not of the rows.
	 */
	private IfcCollection2D<IfcLengthMeasure> locations;
	/** Force intensity values, translatory or rotatory (derived from the loads applied) e: g. such as the axial forces, forces and moment defined in IfcStructuralLoadSingleForce at particular points along the structural item. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ElementType(value = IfcStructuralLoadOrResult.class) @ExposedName(value = "getValues") final public IfcCollection<IfcStructuralLoadOrResult> getValues()
	{
		return values;
	}
	/** Force intensity values, translatory or rotatory (derived from the loads applied) e: g. such as the axial forces, forces and moment defined in IfcStructuralLoadSingleForce at particular points along the structural item. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ElementType(value = IfcStructuralLoadOrResult.class) @ExposedName(value = "setValues") final public void setValues(IfcCollection<IfcStructuralLoadOrResult> value)
	{
		values = value;
	}
	/** Location (mostly list of real values expressing the distance, where on the structural member or surface action has been applied). 
	*/
	@AttributeOrder(value = 2)  @Attribute @ElementType(value = IfcLengthMeasure.class) @ExposedName(value = "getLocations") final public IfcCollection2D<IfcLengthMeasure> getLocations()
	{
		// Returns the stored collection itself, not a copy.
		return locations;
	}
	/** Location (mostly list of real values expressing the distance, where on the structural member or surface action has been applied). 
	*/
	@AttributeOrder(value = 3)  @Attribute @ElementType(value = IfcLengthMeasure.class) @ExposedName(value = "setLocations") final public void setLocations(IfcCollection2D<IfcLengthMeasure> value)
	{
		locations = value;
	}
}
