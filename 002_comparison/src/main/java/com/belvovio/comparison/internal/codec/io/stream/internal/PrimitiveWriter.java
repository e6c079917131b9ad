/*
 * Forwards primitive values to a StreamOutput and builds composite records from them. A float
 * array is written as its length followed by its values, and a rectangle as x, y, width, height. A
 * matrix is written as M11, M12, M21, M22, Dx, Dy, and a packed point as two floats. writePadding
 * fills with zero bytes up to the next multiple of four.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

final class PrimitiveWriter
{
	private StreamOutput target;

	public PrimitiveWriter(StreamOutput target)
	{
		this.target = target;
	}

	public final void writeInt(int value) throws Exception
	{
		this.target.writeInt(value);
	}
	
	public final void writeIntValue(int value) throws Exception
	{
		this.target.writeIntValue(value);
	}

	public final void writeShort(short value) throws Exception
	{
		this.target.writeShort(value);
	}

	public final void writeChar(short value) throws Exception
	{
		this.target.writeChar(value);
	}

	public final void writeFloat(float value) throws Exception
	{
		this.target.writeFloat(value);
	}

	public final void writeFloats(float[] values) throws Exception
	{
		writeInt(values.length);
		for (float value : values)
		{
			writeFloat(value);
		}
	}

	public final void writeByte(byte value) throws Exception
	{
		this.target.writeByte(value);
	}

	public final void writeDouble(long value) throws Exception
	{
		// The low 32 bits are reinterpreted as float bits, not converted; the second float comes
		// from PackedPoint.getY.
		int lo = (int) value;
		writeFloat(Float.intBitsToFloat(lo));
		writeFloat(PackedPoint.getY(value));
	}

	public final void writeRect(FloatRect rect) throws Exception
	{
		writeFloat(rect.getX());
		writeFloat(rect.getY());
		writeFloat(rect.getWidth());
		writeFloat(rect.getHeight());
	}

	public final void writeMarker() throws Exception
	{
		// A fixed marker value, written through writeIntValue rather than writeInt.
		this.target.writeIntValue(-608169982);
	}

	public final void writeTag(RecordTag tag) throws Exception
	{
		this.target.writeInt(tag.getCode());
	}

	public final void writeMatrix(AffineMatrix matrix) throws Exception
	{
		writeFloat(matrix.getM11());
		writeFloat(matrix.getM12());
		writeFloat(matrix.getM21());
		writeFloat(matrix.getM22());
		writeFloat(matrix.getDx());
		writeFloat(matrix.getDy());
	}

	public final void writeBytes(byte[] bytes) throws Exception
	{
		this.target.writeBytes(bytes);
	}

	public final void writeBytesRange(byte[] bytes, int offset, int count) throws Exception
	{
		this.target.writeBytesRange(bytes, offset, count);
	}

	public final void writePadding(int length) throws Exception
	{
		int padding = 0;
		// Example: length 5 gives 4 - 1 = 3 zero bytes, and length 8 gives none.
		if ((length % 4) != 0)
		{
			padding = 4 - (length % 4);
		}

		for (int i = 0; i < padding; i++)
		{
			writeByte((byte)0);
		}
	}
}
