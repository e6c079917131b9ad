/*
 * Reads a 2D point as two bit doubles at the current position, and writes one through a static
 * helper onto any CadBitStream. Both directions use BitDoubleStream.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.geometry.CadPoint2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;

/**
 * Point 2D reader for working on bit stream level.
 */
public class Point2DStream extends BitStreamBase
{
	public Point2DStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	/**
	 * Reads 2D point
	 */
	public final CadPoint2D readPoint2D()
	{
		CadPoint2D point = new CadPoint2D();

		BitDoubleStream bd = new BitDoubleStream(data, position);

		point.setX(bd.readBitDouble());
		point.setY(bd.readBitDouble());
		// Copies the sub-reader's position back so the next read starts after both doubles,
		// between 4 and 132 bits later.
		position = bd.getPosition();

		return point;
	}

	public static void writePoint2D(Cad2DPoint point, CadBitStream streamWriter)
	{
		BitDoubleStream bd = new BitDoubleStream(streamWriter);

		bd.writeBitDouble(point.getX());
		bd.writeBitDouble(point.getY());
	}
}
