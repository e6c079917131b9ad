/*
 * Reads and writes a 3D point behind a one-bit flag: a clear bit is followed by three bit doubles
 * for X, Y and scale, and a set bit means there is no point. An all-zero point is written as
 * absent, so it reads back as null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadScaledRecord;

/**
 * Optional 3D point reader for working on bit stream level.
 */
public class OptionalPoint3DStream extends BitStreamBase
{
	public OptionalPoint3DStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	/**
	 * Reads 3ds point
	 */
	public CadScaledRecord readOptionalPoint3D()
	{
		CadScaledRecord point = null;

		// The flag bit is consumed whether or not a point follows.
		if (!this.data.getBit(this.position++))
		{
			point = new CadScaledRecord();

			BitDoubleStream bd = new BitDoubleStream(this.data,
					this.position);

			point.setX(bd.readBitDouble());
			point.setY(bd.readBitDouble());
			point.setScale(bd.readBitDouble());
			this.position = bd.getPosition();
		}

		return point;
	}

	public void writeOptionalPoint3D(CadScaledRecord point)
	{

		if (point == null
				|| (point.getX() == 0 && point.getY() == 0 && point.getScale() == 0))
		{
			this.getWriter().writeBit(true);
		}
		else
		{
			// This BitDoubleStream shares the same writer, so the flag bit written next comes
			// before the three doubles.
			BitDoubleStream bd = new BitDoubleStream(this.getWriter());

			this.getWriter().writeBit(false);

			double[] value = {(double)point.getX(),
					(double)point.getY(), (double)point.getScale()};
			bd.writeBitDoubles(value);

		}

	}
}
