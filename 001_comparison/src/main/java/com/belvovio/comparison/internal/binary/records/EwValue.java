/*
 * Numeric cell value with the EW suffix: a double is stored in internal form by FormulaFormatter
 * with argument 4, shown as its formatted number followed by EW, and serialized as a lead byte 43
 * followed by the raw value's bytes.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.diagram.common.text.StringUtil;

class EwValue extends StreamValue
{
	public EwValue(byte[] data, int offset) throws Exception
	{
		super(data, offset);
	}

	public EwValue(double value)
	{
		super(0.0D);
		setRawValue(FormulaFormatter.convertToInternal(value, 4));
	}

	@Override
	public String toText(String... args)
	{
		double converted = FormulaFormatter.convertFromInternal(getRawValue(), 4);
		return StringUtil.format("{0}{1}", new Object[] { FormulaFormatter.formatDouble(converted), "EW" });
	}

	@Override
	public byte[] getBytes() throws Exception
	{
		byte[] result = new byte[getSize()];
		result[0] = 43;
		byte[] valueBytes = ByteConverter.toBytes(getRawValue());
		System.arraycopy(valueBytes, 0, result, 1, valueBytes.length);
		return result;
	}
}
