/*
 * Variant of OptionalPoint3DStream whose point is always present. Reading takes three bit doubles
 * with no leading flag bit and so never returns null. Writing emits three bit doubles without a
 * flag bit.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadScaledRecord;

/**
 * Default 3D point reader for working on bit stream level.
 */
public class DefaultPoint3DStream extends OptionalPoint3DStream
{

	public DefaultPoint3DStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	/**
	 * Reads 3ds point
	 */
	@Override
	public CadScaledRecord readOptionalPoint3D()
	{
		CadScaledRecord point = new CadScaledRecord();

		BitDoubleStream bd = new BitDoubleStream(this.data,
				this.position);

		point.setX(bd.readBitDouble());
		point.setY(bd.readBitDouble());
		point.setScale(bd.readBitDouble());
		this.position = bd.getPosition();
		return point;

	}

	@Override
	public void writeOptionalPoint3D(CadScaledRecord value)
	{
		// Writes no flag bit, matching readOptionalPoint3D above; value's getters are called
		// directly, so a null value cannot be written.
		BitDoubleStream bd = new BitDoubleStream(this.getWriter());
		double[] values = {(double)value.getX(),
				(double)value.getY(), (double)value.getScale()};
		bd.writeBitDoubles(values);
	}
}
