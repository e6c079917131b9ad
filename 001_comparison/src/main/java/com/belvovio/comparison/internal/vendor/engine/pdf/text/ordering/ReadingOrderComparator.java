/*
 * Orders two text areas for reading by their rectangles. compareBoxes asks GeometryUtils to
 * classify how the rectangles relate and maps each relation code to -1 (box first) or 1 (box
 * after). Codes 8 and 9 decide by a vertical offset measured against half the first box's height.
 * Code 0 falls to compareByEdges, which tests span containment, edge coverage and corner
 * containment in a fixed order. compare adapts this to java.util.Comparator for Appearance
 * objects.
 */
package com.belvovio.comparison.internal.vendor.engine.pdf.text.ordering;

import com.belvovio.comparison.internal.vendor.engine.pdf.Appearance;
import com.belvovio.comparison.internal.c.a.pd.internal.util.GeometryUtils;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.EnumHelper;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.XmpNotSupportedException;

import java.util.Comparator;

/** 
 Used for comparing areas by obtaining more correct reading order of text paragraphs.
*/
public class ReadingOrderComparator implements Comparator
{
	public final int compareBoxes(Appearance box, Appearance otherBox)
	{
		// relation code of the two rectangles as classified by the geometry helper
		int relation = GeometryUtils.classifyRectRelation(box, otherBox.getCorners());
		// A relation code not listed throws XmpNotSupportedException, named through
		// GeometryUtils.PositionType.
		switch (relation)
		{
			case 1:
			case 3:
			case 5:
			case 7:
				return -1;
			case 2:
			case 4:
			case 6:
			case 10:
				return 1;
			case 8:
				// Example: box height 10 and otherBox's lower y 6 above box's gives 6 > 5, so box
				// comes after; a gap of 4 puts box first.
				return (otherBox.getLly() - box.getLly()) > 0.5 * box.getHeight() ? 1 : -1;
			case 9:
				// Box comes first only if its top is more than half its height above the other's
				// top: height 10 with tops 20 and 14 gives 6 > 5, so -1.
				return (box.getUry() - otherBox.getUry()) > 0.5 * box.getHeight() ? -1 : 1;
			case 0:
				return compareByEdges(box, otherBox);
			default:
				throw new XmpNotSupportedException(StringFormatter.format("Unknown enum element for {0}.", new Object[]{EnumHelper.getName(GeometryUtils.PositionType.class, relation)}));
		}
	}

	/**
	 * Checks run in order and the first match wins; if none match the result is 0, the only way
	 * this comparator reports a tie.
	 */
	private static int compareByEdges(Appearance box, Appearance otherBox)
	{
		// Box lies within the other's vertical span, so order left to right; equal llx puts box
		// first.
		if (box.getLly() >= otherBox.getLly() && box.getUry() <= otherBox.getUry())
		{
			return box.getLlx() > otherBox.getLlx() ? 1 : -1;
		}
		else if (box.getLlx() >= otherBox.getLlx() && box.getUrx() <= otherBox.getUrx())
		{
			// Box lies within the other's horizontal span, so the higher top goes first; equal
			// tops give 1.
			return box.getUry() > otherBox.getUry() ? -1 : 1;
		}
		else if (coversBottomEdge(box, otherBox))
		{
			return -1;
		}
		else if (coversLeftEdge(box, otherBox))
		{
			return -1;
		}
		else if (coversRightEdge(box, otherBox))
		{
			return 1;
		}
		else if (coversTopEdge(box, otherBox))
		{
			return 1;
		}

		// Corner tests: box containing otherBox's upper-right, lower-right, lower-left or
		// upper-left corner, checked in that order.
		if (box.containsXY(otherBox.getUrx(), otherBox.getUry()))
		{
			return (box.getUry() - otherBox.getUry()) > 0.5 * box.getHeight() ? -1 : 1;
		}
		else if (box.containsXY(otherBox.getUrx(), otherBox.getLly()))
		{
			return 1;
		}
		else if (box.containsXY(otherBox.getLlx(), otherBox.getLly()))
		{
			return (otherBox.getLly() - box.getLly()) > 0.5 * box.getHeight() ? 1 : -1;
		}
		else if (box.containsXY(otherBox.getLlx(), otherBox.getUry()))
		{
			return -1;
		}

		return 0;
	}

	/**
	 * Each covers helper asks whether box contains one whole side of otherBox, passed as a flat
	 * area from (x1,y1) to (x2,y2); this one uses the side at otherBox's upper y.
	 */
	private static boolean coversBottomEdge(Appearance box, Appearance otherBox)
	{
		return box.containsArea(otherBox.getLlx(), otherBox.getUry(), otherBox.getUrx(), otherBox.getUry());
	}

	private static boolean coversLeftEdge(Appearance box, Appearance otherBox)
	{
		return box.containsArea(otherBox.getLlx(), otherBox.getLly(), otherBox.getLlx(), otherBox.getUry());
	}

	private static boolean coversRightEdge(Appearance box, Appearance otherBox)
	{
		return box.containsArea(otherBox.getUrx(), otherBox.getLly(), otherBox.getUrx(), otherBox.getUry());
	}

	private static boolean coversTopEdge(Appearance box, Appearance otherBox)
	{
		return box.containsArea(otherBox.getLlx(), otherBox.getLly(), otherBox.getUrx(), otherBox.getLly());
	}

	/**
	 * Both arguments are cast to Appearance; any other type throws ClassCastException.
	 */
	@Override
	public int compare(Object x, Object y)
	{
		return compareBoxes((Appearance)x, (Appearance)y);
	}
}
