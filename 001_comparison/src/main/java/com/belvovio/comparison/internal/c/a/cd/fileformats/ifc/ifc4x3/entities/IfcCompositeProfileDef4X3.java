package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Tree2;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;

/**
* IFC 4x3 Entity The composite profile definition allows the specification of a shape that is composite of other related curves. These curves shall be of type arbitrary open profile. It utilizes the IfcCompositeCurve to join those lower profiles.
*/
public class IfcCompositeProfileDef4X3 extends IfcProfileDef4X3 implements Tree2
{
	/**
	 * Both fields start as null, and getNodes needs profiles to be set before it is called.
	 */
	private IfcCollection<IfcProfileDef4X3> profiles;
	private IfcLabel4X3 label;

	/**
	* The profiles of this composite profile as tree nodes.
	*/
	@Override
	@ModelMethod(order = 0)
	public final IfcCollection<IfcBaseEntity> getNodes()
	{
		// Throws NullPointerException when profiles is unset. castProfile returns each profile
		// unchanged as an IfcBaseEntity, which is a widening that cannot fail, so no element is
		// rejected, including nested composite profiles.
		return getProfiles().<IfcBaseEntity>select(IfcBaseEntity.class,new IfcSelectPredicate() { public IfcBaseEntity castProfile(IfcProfileDef4X3 x){return x;}@Override public Object invoke(Object x){ return castProfile((IfcProfileDef4X3)x);}});
	}

	/**
	* Property Profiles: 
	* List of profile definitions.
	*/
	@MethodMark
	@MethodClassTag(targetType = IfcProfileDef4X3.class)
	@ModelMethod(order = 1)
	public final IfcCollection<IfcProfileDef4X3> getProfiles()
	{
		return profiles;
	}
	@MethodMark
	@MethodClassTag(targetType = IfcProfileDef4X3.class)
	@ModelMethod(order = 2)
	public final void setProfiles(IfcCollection<IfcProfileDef4X3> value)
	{
		// Stores the caller's collection itself, and getNodes builds its result from whatever the
		// collection holds when it is called.
		profiles = value;
	}

	/**
	* Property Label: 
	* An optional label of the composite profile e.g., "DIN NP 10".
	*/
	@MethodMark
	@ModelMethod(order = 3)
	public final IfcLabel4X3 getLabel()
	{
		return label;
	}
	@MethodMark
	@ModelMethod(order = 4)
	public final void setLabel(IfcLabel4X3 value)
	{
		label = value;
	}

}
