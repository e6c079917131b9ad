/*
 * Holds a list of presentation style selections and offers the same list typed as IfcSelect for
 * interface callers. The stored styles collection is set only by setStyles. getStylesInterface
 * derives its result from it through getStyles, so the setter must run first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.IPresentationStyleAssignment;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPresentationStyleSelect;

/** 
 Assignment of a list of presentation styles. 
*/
public class IfcPresentationStyleAssignment extends IfcEntity implements IPresentationStyleAssignment
{
	@Override
	@AttributeOrder(0)
	@ExposedName("getStylesFromInterface_internalized")
	public final IfcCollection<IfcSelect> getStylesInterface()
	{
		// The predicate casts each incoming object to IfcPresentationStyleSelect and returns it
		// unchanged under the IfcSelect type. A null styles collection makes this call throw
		// NullPointerException, and an element of another type raises ClassCastException.
		return getStyles().select(IfcSelect.class,
			new IfcSelectPredicate()
			{
			@ExposedName("invoke")
				public IfcSelect asSelect(IfcPresentationStyleSelect style)
				{
					return style;
				}

				@Override
				@ExposedName("invoke")
				public Object invoke(Object o)
				{
					return asSelect((IfcPresentationStyleSelect) o);
				}
			});
		
	}
/** 
 List of assigned presentation styles. 
*/
	private IfcCollection<IfcPresentationStyleSelect> styles;
	@AttributeOrder(1)
	@Attribute
	@ElementType(IfcPresentationStyleSelect.class)
	@ExposedName("getStyles")
	public final IfcCollection<IfcPresentationStyleSelect> getStyles()
	{
		return styles;
	}
	
	@AttributeOrder(2)
	@Attribute
	@ElementType(IfcPresentationStyleSelect.class)
	@ExposedName("setStyles")
	public final void setStyles(IfcCollection<IfcPresentationStyleSelect> value)
	{
		// Stores the passed reference without copying or checking.
		styles = value;
	}
	
}
