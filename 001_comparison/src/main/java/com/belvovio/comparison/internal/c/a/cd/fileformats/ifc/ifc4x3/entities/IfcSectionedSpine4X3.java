/*
 * Stores a spine curve, a list of cross-section profiles and a list of 3D placements, and exposes
 * the two lists to generic traversal through the ItemContainer methods. getItems reads the profile
 * list and getSubItems reads the placement list, each through its public getter, so both reflect
 * whatever the setters last stored. The spine curve takes no part in either view. Nothing here
 * pairs profiles with placements by index.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcSectionedSpine4X3 extends IfcGeometricRepresentationItem4X3 implements com.belvovio.comparison.internal.ifc.entities.ItemContainer
{
	private IfcCompositeCurve4X3 nlSpineCurve;
	/**
	 * Both collections start null and are assigned only by their setters. getItems and getSubItems
	 * call select on them directly, so each must be set first or those calls throw a
	 * NullPointerException.
	 */
	private IfcCollection<IfcProfileDef4X3> fwCrossSections;
	private IfcCollection<IfcAxis2Placement3D4X3> fwCrossSectionPositions;

	/**
	 * Widens the profile list to IfcBaseEntity. The predicate's invoke casts each element to
	 * IfcProfileDef4X3 and returns that same object, so the predicate neither copies nor drops a
	 * profile.
	 */
	@Override
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcCollection<IfcBaseEntity> getItems()
	{
		return getCrossSections().select(IfcBaseEntity.class, new com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate()
		{
			public IfcBaseEntity asProfile(IfcProfileDef4X3 x)
			{
				return x;
			}

			@Override
			public Object invoke(Object p1)
			{
				return this.asProfile((IfcProfileDef4X3) p1);
			}
		});
	}

	/**
	 * Same pattern as getItems, applied to the placements. Each IfcAxis2Placement3D4X3 is returned
	 * as itself, which compiles only because that type is assignable to Placement2.
	 */
	@Override
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final IfcCollection<com.belvovio.comparison.internal.ifc.entities.Placement2> getSubItems()
	{
		return getCrossSectionPositions().select(com.belvovio.comparison.internal.ifc.entities.Placement2.class, new com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate()
		{
			public com.belvovio.comparison.internal.ifc.entities.Placement2 asPosition(IfcAxis2Placement3D4X3 x)
			{
				return x;
			}

			@Override
			public Object invoke(Object p1)
			{
				return this.asPosition((IfcAxis2Placement3D4X3) p1);
			}
		});
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 2)
	public final IfcCompositeCurve4X3 getSpineCurve()
	{
		return this.nlSpineCurve;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 3)
	public final void setSpineCurve(IfcCompositeCurve4X3 value)
	{
		this.nlSpineCurve = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcProfileDef4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 4)
	public final IfcCollection<IfcProfileDef4X3> getCrossSections()
	{
		return this.fwCrossSections;
	}

	/**
	 * Replaces the list reference as a whole, and getItems picks up the new list on its next call.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcProfileDef4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 5)
	public final void setCrossSections(IfcCollection<IfcProfileDef4X3> value)
	{
		this.fwCrossSections = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcAxis2Placement3D4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 6)
	public final IfcCollection<IfcAxis2Placement3D4X3> getCrossSectionPositions()
	{
		return this.fwCrossSectionPositions;
	}

	/**
	 * A null argument here makes the next getSubItems call fail at select.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcAxis2Placement3D4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 7)
	public final void setCrossSectionPositions(IfcCollection<IfcAxis2Placement3D4X3> value)
	{
		this.fwCrossSectionPositions = value;
	}
}
