/*
 * Base for drawable elements, holding a start point created on construction and a typeDElement
 * code that subclasses set to a CFF2TypeDElement value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.PointF;

public abstract class CFF2DrawnElement {
	public final PointF getStartPoint() {
		return startPoint;
	}

	public PointF startPoint;

	protected int typeDElement;

	public final int getTypeDElement()
	{
		return typeDElement;
	}

	
	public CFF2DrawnElement() {
		startPoint = new PointF();
	}

}
