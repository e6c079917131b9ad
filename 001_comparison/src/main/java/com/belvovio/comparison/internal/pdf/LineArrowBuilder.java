/*
 * Turns a two-entry line-ending array and a start and end point into content operators that draw
 * open arrows. Entry 0 applies at the start and entry 1 at the end, and only OpenArrow produces
 * output; every other style adds nothing.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.content.ContentOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PointF;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

public class LineArrowBuilder
{
	/**
	 * Two-entry array of ending names; the constructor checks the count.
	 */
	private final ArrayObject lineEndings;
	private final PointF /* ref */ startBuffer = new PointF();
	private final PointF /* ref */ endBuffer = new PointF();

	/**
	 * Rejects a null array with ArgumentException2 and any size other than 2 with
	 * InvalidUnitException, then passes both points to copyTo with the builder's own buffers as
	 * targets.
	 */
	LineArrowBuilder(ArrayObject lineEndings, /* ref */ final PointF startBuffer, /* ref */ final PointF endBuffer)
	{
		if (lineEndings == null)
			throw new ArgumentException2("lineEndings");
		if (lineEndings.size() != 2)
			throw new InvalidUnitException("lineEndings");

		this.lineEndings = lineEndings;
		startBuffer.copyTo(this.startBuffer);
		endBuffer.copyTo(this.endBuffer);
	}

	/**
	 * Each array entry's string form goes through fromName, so unrecognized names count as None
	 * and draw nothing.
	 */
	public IGenericList<ContentOperator> createDrawCommands()
	{
		ItemList<ContentOperator>  result = new ItemList<ContentOperator>();
		LineEndingStyle value = LineEndingStyles.fromName(this.lineEndings.get(0).toString());
		switch (value)
		{
			case OpenArrow:
				result.addRange(new ArrowPath(this.startBuffer.getValue(), this.endBuffer.getValue()).build());
				break;
			default:
				break;
		}
		value = LineEndingStyles.fromName(this.lineEndings.get(1).toString());
		switch (value)
		{
			case OpenArrow:
				// The arguments are swapped relative to the start arrow so the end arrow points
				// the other way.
				result.addRange(new ArrowPath(this.endBuffer.getValue(), this.startBuffer.getValue()).build());
				break;
			default:
				break;
		}
		return result;
	}
}
