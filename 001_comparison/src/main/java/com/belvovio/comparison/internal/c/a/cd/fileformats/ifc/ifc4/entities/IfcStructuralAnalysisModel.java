package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.ElementType;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcAnalysisModelTypeEnum;

/** Structural analysis model that relates the load groups used and the results obtained to an analytical representation of the structure. 
*/
public class IfcStructuralAnalysisModel extends IfcSystem
{
	/**
	 * AttributeOrder values run 0 to 9 here, each getter numbered just before its setter, in the
	 * order the fields are declared. The numbering restarts at 0 in every class, so it orders only
	 * the attributes declared in that class. All fields start null and every setter accepts null.
	 */
	private IfcAnalysisModelTypeEnum predefinedType;
	private IfcAxis2Placement3D orientationOf2DPlane;
	/**
	 * IfcStructuralLoadGroup.getLoadGroupFor reads this field. It skips models where it is null
	 * and otherwise calls contains on it, so replacing or editing this collection changes which
	 * models that lookup finds.
	 */
	private IfcCollection<IfcStructuralLoadGroup> loadedBy;
	private IfcCollection<IfcStructuralResultGroup> results;
	private IfcObjectPlacement sharedPlacement;
	/** Type of analysis undertaken e: g. whether in two or 3 dimensions and first or second order theory. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getPredefinedType") final public IfcAnalysisModelTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	/** Type of analysis undertaken e: g. whether in two or 3 dimensions and first or second order theory. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setPredefinedType") final public void setPredefinedType(IfcAnalysisModelTypeEnum value)
	{
		predefinedType = value;
	}
	/** Location of the two dimensional plane the analysis model is orientated in. 
	*/
	@AttributeOrder(value = 2)  @Attribute @ExposedName(value = "getOrientationOf2DPlane") final public IfcAxis2Placement3D getOrientationOf2DPlane()
	{
		return orientationOf2DPlane;
	}
	/** Location of the two dimensional plane the analysis model is orientated in. 
	*/
	@AttributeOrder(value = 3)  @Attribute @ExposedName(value = "setOrientationOf2DPlane") final public void setOrientationOf2DPlane(IfcAxis2Placement3D value)
	{
		orientationOf2DPlane = value;
	}
	/** Relates the structural load cases and combinations used to the analysis model. For each analysis model,a number of either (combinations of) load cases or load cases are related. 
	*/
	@AttributeOrder(value = 4)  @Attribute @ElementType(value = IfcStructuralLoadGroup.class) @ExposedName(value = "getLoadedBy") final public IfcCollection<IfcStructuralLoadGroup> getLoadedBy()
	{
		// Returns the stored collection itself, not a copy, so adding to it changes this model's
		// load groups without going through setLoadedBy.
		return loadedBy;
	}
	/** Relates the structural load cases and combinations used to the analysis model. For each analysis model,a number of either (combinations of) load cases or load cases are related. 
	*/
	@AttributeOrder(value = 5)  @Attribute @ElementType(value = IfcStructuralLoadGroup.class) @ExposedName(value = "setLoadedBy") final public void setLoadedBy(IfcCollection<IfcStructuralLoadGroup> value)
	{
		loadedBy = value;
	}
	/** Relates the structural analysis results in the form of either result groups or actual results to a particular analysis model. For each analysis model, a number of either (combinations of) results or actual results are related. 
	*/
	@AttributeOrder(value = 6)  @Attribute @ElementType(value = IfcStructuralResultGroup.class) @ExposedName(value = "hasResults") final public IfcCollection<IfcStructuralResultGroup> hasResults()
	{
		// Exposed as hasResults, not getResults, yet it returns the collection rather than a
		// boolean. setResults writes the same field.
		return results;
	}
	/** Relates the structural analysis results in the form of either result groups or actual results to a particular analysis model. For each analysis model, a number of either (combinations of) results or actual results are related. 
	*/
	@AttributeOrder(value = 7)  @Attribute @ElementType(value = IfcStructuralResultGroup.class) @ExposedName(value = "setResults") final public void setResults(IfcCollection<IfcStructuralResultGroup> value)
	{
		results = value;
	}
	/** Shared Placement defining the relative location between the multiple usage contexts of a given analysis model - where such usage contexts are defined by a common origin shared between all models and model offsets locating relative to the shared origin. 
	*/
	@AttributeOrder(value = 8)  @Attribute @ExposedName(value = "getSharedPlacement") final public IfcObjectPlacement getSharedPlacement()
	{
		return sharedPlacement;
	}
	/** Shared Placement defining the relative location between the multiple usage contexts of a given analysis model - where such usage contexts are defined by a common origin shared between all models and model offsets locating relative to the shared origin. 
	*/
	@AttributeOrder(value = 9)  @Attribute @ExposedName(value = "setSharedPlacement") final public void setSharedPlacement(IfcObjectPlacement value)
	{
		sharedPlacement = value;
	}
}
