package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.PointF;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.util.ItemList;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.Generic.List;

public class CFF2Main
{
	private String name;

	/**
	 Division index
	 */
	public int index;

	/**
	 Beginnings of all relative elements
	 */
	public ItemList<PointF> startPoints;

	/**
	 Ends of all relative elements
	 */
	public ItemList<PointF> endPoints;

	/**
	 Scale. Default value is 1, 1
	 */

	public PointF scale;

	public final PointF getScale()
	{
		return scale;
	}

	/**
	 Figures, text and blocks
	 */
	public List<CFF2DrawnElement> elements;

	/**
	 Initializes new instance of <see cref="CFF2Main"/> class.
	 */
	public CFF2Main(String name)
	{
		this.name = name;

		// Both point lists start empty rather than null.
		startPoints = new ItemList<PointF>();
		endPoints = new ItemList<PointF>();

		// A scale of 1, 1 leaves coordinates unchanged, while zero would collapse them.
		scale = new PointF(1, 1);

		// Starts empty, so a division with no figures has an empty list, never null.
		elements = new List<CFF2DrawnElement>();
	}
}
