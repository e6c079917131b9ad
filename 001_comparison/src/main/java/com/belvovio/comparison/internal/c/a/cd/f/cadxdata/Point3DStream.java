/*
 * Reads three bit doubles into a CadScaledRecord as X, Y and scale, and writes a Cad3DPoint's X, Y
 * and Z as three bit doubles. Both directions go through BitDoubleStream.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadScaledRecord;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

/**
 * Point 3D reader for working on bit stream level.
 */
public class Point3DStream extends BitStreamBase
{
	public Point3DStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	/**
	 * Reads 3ds point
	 */
	public final CadScaledRecord readPoint3D()
	{
		CadScaledRecord point = new CadScaledRecord();

		BitDoubleStream bd = new BitDoubleStream(data, position);

		point.setX(bd.readBitDouble());
		point.setY(bd.readBitDouble());
		point.setScale(bd.readBitDouble());
		// Takes over the sub-reader's position; the three doubles span between 6 and 198 bits.
		position = bd.getPosition();

		return point;
	}
	
	/**
	 * Static, so the caller supplies the stream and no instance state is touched.
	 */
	public static void writePoint3D(Cad3DPoint point, CadBitStream streamWriter)
	{
		BitDoubleStream bd = new BitDoubleStream(streamWriter);

		bd.writeBitDouble(point.getX());
		bd.writeBitDouble(point.getY());
		bd.writeBitDouble(point.getZ());
	}
}
