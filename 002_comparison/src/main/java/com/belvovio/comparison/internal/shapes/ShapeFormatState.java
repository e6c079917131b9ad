/*
 * Pairs a GroupShape with an Outline and supports copying and comparing the pair. Both clone
 * methods and copy build a fresh state and fill it through copyInto.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.core.drawing.shapes.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.core.drawing.shapes.system.util.ChartLayoutBase;

class ShapeFormatState extends ChartLayoutBase
{
	GroupShape shapeProperties;
	Outline formatting = new Outline();

	public ShapeFormatState()
	{
	}

	public void copyInto(ShapeFormatState format)
	{
		// The GroupShape is shared by reference, while the outline is written through copyTo into
		// the target's existing Outline object.
		format.shapeProperties = this.shapeProperties;
		this.formatting.copyTo(format.formatting);
	}


	public ShapeFormatState copy()
	{
		ShapeFormatState temp = new ShapeFormatState();
		this.copyInto(temp);
		return temp;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean equalsContent(ShapeFormatState shapeForm)
	{
		// Both fields are compared through ObjectUtils.areEqual, so equality depends on the shape
		// and the outline together.
		return (ObjectUtils.areEqual(shapeForm.shapeProperties, this.shapeProperties)
				&& ObjectUtils.areEqual(shapeForm.formatting, this.formatting));
	}

	@Override
	public boolean equals(Object obj) 
	{
		// A null argument is rejected first, then the same reference is accepted, then the type is
		// checked before the cast.
		if (ObjectUtils.isSameReference(null, obj))
		{
			return false;
		}

		if (ObjectUtils.isSameReference(this, obj))
		{
			return true;
		}

		if(!(obj instanceof ShapeFormatState))	
		{
			return false;
		}
		
		return equalsContent((ShapeFormatState)obj);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}
}
