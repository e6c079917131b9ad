package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.PointF;

public class CFF2Line extends CFF2LinearElement
{
	public final PointF getEndPoint()
	{
		return endPoint;
	}

	/**
	 Segment end
	 */
	public PointF endPoint;

	/**
	 Initializes the new instance of <see cref="CFF2Line"/> class
	 */
	public CFF2Line()
	{
		endPoint = new PointF();

		// 0 is Line in CFF2TypeDElement and also the field's default, so it must stay in step with
		// that enum.
		typeDElement = 0;
	}
}
