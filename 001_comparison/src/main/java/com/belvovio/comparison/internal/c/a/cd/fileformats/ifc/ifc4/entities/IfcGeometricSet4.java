package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGeometricSetSelect4;
import com.belvovio.comparison.internal.ifc.entities.IfcSelectList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Holds a collection of geometric set members and, as an IfcSelectList, exposes the same members
 * as the general IIfcSelect type through getSelects. getSelects reads the collection through
 * getElements, so it reflects whatever collection setElements last stored. IfcGeometricCurveSet4
 * inherits all of this unchanged.
 */
public class IfcGeometricSet4 extends IfcGeometricRepresentationItem4 implements IfcSelectList
{
	/**
	 * Null until setElements is called. The setter stores the given collection reference directly
	 * rather than merging into an existing one.
	 */
	private IfcCollection<IfcGeometricSetSelect4> privateElements;

	@Override
	@ModelMethod(order = 0)
	public final IfcCollection<IIfcSelect> getSelects()
	{
		return getElements().select(IIfcSelect.class, new IfcSelectPredicate()
		{
			@Override
			public Object invoke(Object item)
			{
				return toSelect((IfcGeometricSetSelect4) item);
			}

			public IIfcSelect toSelect(IfcGeometricSetSelect4 item)
			{
				// Returning the item unchanged compiles because IfcGeometricSetSelect4 is
				// assignable to IIfcSelect. The conversion only changes the static element type.
				return item;
			}
		});
	}

	@MethodMark
	@MethodClassTag(targetType = IfcGeometricSetSelect4.class)
	@ModelMethod(order = 1)
	public final IfcCollection<IfcGeometricSetSelect4> getElements()
	{
		return privateElements;
	}

	@MethodMark
	@MethodClassTag(targetType = IfcGeometricSetSelect4.class)
	@ModelMethod(order = 2)
	public final void setElements(IfcCollection<IfcGeometricSetSelect4> value)
	{
		privateElements = value;
	}
}
