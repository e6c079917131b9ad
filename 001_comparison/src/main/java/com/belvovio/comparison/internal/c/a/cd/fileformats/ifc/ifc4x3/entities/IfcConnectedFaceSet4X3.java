package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Group;
import com.belvovio.comparison.internal.ifc.entities.IfcCompositeSet;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;

/**
* IFC 4x3 Entity A connected face set is a topological representation entity that combines a list of connected faces.
*/
public class IfcConnectedFaceSet4X3 extends IfcTopologicalRepresentationItem4X3 implements Group
{
	/**
	 * Starts as null, and getEntries needs cfsFaces to be set before it is called.
	 */
	private IfcCollection<IfcFace4X3> cfsFaces;

	/**
	* The faces of this set as group entries.
	*/
	@Override
	@ModelMethod(order = 0)
	public final IfcCollection<IfcCompositeSet> getEntries()
	{
		// Throws NullPointerException when cfsFaces is unset. Each face is returned unchanged as
		// an IfcCompositeSet, which is a widening that cannot fail, so the cast rejects no face.
		return getCfsFaces().<IfcCompositeSet>select(IfcCompositeSet.class,new IfcSelectPredicate() { public IfcCompositeSet castFace(IfcFace4X3 x){return x;}@Override public Object invoke(Object x){ return castFace((IfcFace4X3)x);}});
	}

	/**
	* Property CfsFaces: 
	* The list of connected faces that define the connected face set.
	*/
	@MethodMark
	@MethodClassTag(targetType = IfcFace4X3.class)
	@ModelMethod(order = 1)
	public final IfcCollection<IfcFace4X3> getCfsFaces()
	{
		return cfsFaces;
	}
	@MethodMark
	@MethodClassTag(targetType = IfcFace4X3.class)
	@ModelMethod(order = 2)
	public final void setCfsFaces(IfcCollection<IfcFace4X3> value)
	{
		cfsFaces = value;
	}

}
