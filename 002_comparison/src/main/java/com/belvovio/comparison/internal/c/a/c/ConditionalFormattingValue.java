package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.spreadsheet.engine.model.runtime.util.ObjectConverter;

/// <summary>
/// Represents the condition.
///</summary>
public class ConditionalFormattingValue
{
	FormatCondition formatCondition;

	/**
	 * Holds the value as an encoded formula token stream; null means no explicit value is set.
	 */
	private byte[] encodedValue;

	private int type;

	/**
	 * Defaults to true, so a new value's cutoff is inclusive until setGTE changes it.
	 */
	private boolean gte = true;

	/// <summary>
	/// Initializes a new instance of the <see cref="ConditionalFormattingValue"/> class.
	///</summary>
	ConditionalFormattingValue(FormatCondition formatCondition)
	{
		this.formatCondition = formatCondition;
	}

	/**
	 * Assigns type directly, so the clearing done by setType for types 1 and 2 is not applied
	 * here.
	 */
	ConditionalFormattingValue(FormatCondition formatCondition, int type, Object value)
	{
		this.formatCondition = formatCondition;
		setValue(value);
		this.type = type;
	}

	/**
	 * The encoded bytes go through FormulaCopier rather than being shared, and this value keeps
	 * its own formatCondition.
	 */
	void copyFrom(ConditionalFormattingValue rhs, CopyOptions options, int formatConditionOffset, int originalSheetId)
	{
		gte = rhs.gte;
		type = rhs.type;
		if (rhs.encodedValue != null)
			encodedValue = FormulaCopier.copy(rhs.encodedValue, -1, options);
	}

	void reset()
	{
	}

	/// <summary>
	/// Gets the condition value as an object formatted to the cell value and its formatting or specified in the cell value syntax.
	///</summary>
	/// <returns>The value.</returns>
	public Object getValue()
	{
		// With no encoded value, only types 1, 2, 6 and 7 produce a result, computed from the
		// range; every other type returns null.
		if (encodedValue == null)
		{
			switch (type)
			{
				case 1:
				case 2:
				case 6:
				case 7:
					CalculationScope pg = formatCondition.createCalculationScope();
					FormulaValue rs = evaluate(pg);
					pg.release();
					if (rs.isNumber())
						return ((NumberValue)rs).doubleValue();
					else
						return ObjectConverter.toString(rs);
                default:
                    break;
			}

			return null;
		}

		FormulaReader br = formatCondition.collection.worksheet.getWorksheets().createFormulaReader();
		br.setData(encodedValue, 0, -1);
		// A stream holding a constant returns that constant; anything else comes back as formula
		// text.
		Object value = ConstantExtractor.extract(br);
		if (value != null)
			return value;
		else
			return formatCondition.getFormulaText(encodedValue, false, false);
	}

	/// <summary>
	/// Sets the condition value as an object formatted to the cell value and its formatting or specified in the cell value syntax.
	///</summary>
	/// <param name="value">The value.</param>
	public void setValue(Object value)
	{
		if (value == null)
		{
			encodedValue = null;
			return;
		}

		ValueHolder cv = new ValueHolder();
		if (!cv.assign(value, false))
		{
			// A date is stored as a serial number that follows the workbook's 1904 date setting.
			if (cv.type == 1)
			{
				encodedValue = formatCondition.getFormulaBuilder(false).encode(NumberToken.create(DateConverter.toSerialNumber((DateTime)cv.value, formatCondition.collection.worksheet.worksheets.getParentWorkbook().getSettings().getDate1904())), null, false);
				return;
			}

			// An empty string clears the value, "=A1" is parsed as a formula, and "A1" is stored
			// as a plain string.
			if (cv.type == 4)
			{
				String s = (String)cv.value;
				if (s.length() < 1)
					encodedValue = null;
				else if (s.charAt(0) == '=')
					encodedValue = formatCondition.getFormulaBuilder(false).parseFormula(s);
				else
					encodedValue = formatCondition.getFormulaBuilder(false).encode(StringToken.create(s), null, false);

				return;
			}
		}

		// Also reached when assign returns true, so every such value goes through ValueToken.
		encodedValue = formatCondition.getFormulaBuilder(false).encode(ValueToken.fromValue(cv.type, cv.value), null, false);
	}

	void setNumber(double number)
	{
		encodedValue = formatCondition.getFormulaBuilder(false).encode(NumberToken.create(number), null, false);
	}

	/**
	 * Returns a number only when the stream starts with token type 31 and nothing follows; null or
	 * any other stream gives 0.0.
	 */
	double getNumber()
	{
		if (encodedValue == null)
		{
			return 0.0;
		}
		else
		{
			FormulaReader br = formatCondition.collection.worksheet.getWorksheets().createFormulaReader();
			br.setData(encodedValue, 0, -1);
			if (br.readTokenType() == 31)
			{
				double d = br.readNumber();
				if (!br.hasMoreTokens())
					return d;
			}

			return 0.0;
		}
	}

	/**
	 * Null counts as numeric here; a formula or a non-Double constant counts as non-numeric.
	 */
	boolean isNonNumeric()
	{
		if (encodedValue == null)
		{
			return false;
		}
		else
		{
			FormulaReader br = formatCondition.collection.worksheet.getWorksheets().createFormulaReader();
			br.setData(encodedValue, 0, -1);
			Object v = ConstantExtractor.extract(br);
			return v == null || !(v instanceof Double);
		}
	}

	byte[] getEncodedValue()
	{
		return encodedValue;
	}

	void setEncodedValue(byte[] value)
	{
		encodedValue = value;
	}

	/// <summary>
	/// Gets the condition value type.
	///</summary>
	public int getType()
	{
		return type;
	}

	/// <summary>
	/// Sets the condition value type.
	///</summary>
	public void setType(int value)
	{
		type = value;

		// Clean up the encoded value in case this type doesn't support it.
		if (type == 1 || type == 2)
		{
			// getValue then computes these types from the range through evaluate.
			encodedValue = null;
		}
	}

	/// <summary>
	/// Value indicating whether the cutoff point is inclusive or not; for percentiles and percentages this determines if the value is include in the selected range.
	///</summary>
	public boolean isGTE()
	{
		return gte;
	}

	/// <summary>
	/// Value indicating whether the cutoff point is inclusive or not; for percentiles and percentages this determines if the value is include in the selected range.
	///</summary>
	public void setGTE(boolean value)
	{
		gte = value;
	}

	void transform(FormulaTransformer bh)
	{
		if (encodedValue != null)
		{
			// The bytes are replaced only when the transformer reports a change.
			if (bh.transform(encodedValue, 0, -1))
				encodedValue = bh.getResult();
		}
	}

	/**
	 * Types 1 and 6 take element 1 of getMinMax and types 2 and 7 take element 0; the percent case
	 * treats element 0 as the low end.
	 */
	FormulaValue evaluate(CalculationScope pg)
	{
		switch (type)
		{
			case 1:
			case 6:
				return new NumberValue(formatCondition.collection.getMinMax(pg)[1]);
			case 2:
			case 7:
				return new NumberValue(formatCondition.collection.getMinMax(pg)[0]);
			case 4:
				{
					CalculationContext context = pg.getContext();
					NumberValue num = FormulaEvaluator.evaluate(context, encodedValue, 0, -1).toNumber(context, 0);
					if (num != null)
					{
						double[] minMax = formatCondition.collection.getMinMax(pg);
						// For a range of 10 to 50 and a value of 25: 10 + 40 * 0.25 = 20. The
						// percent is not range-checked, and a non-numeric formula gives NO_VALUE.
						return new NumberValue(minMax[0] + (minMax[1] - minMax[0]) * (num.doubleValue() / 100.0));
					}
					return ErrorValue.NO_VALUE;
				}
			case 5:
				{
					CalculationContext context = pg.getContext();
					NumberValue num = FormulaEvaluator.evaluate(context, encodedValue, 0, -1).toNumber(context, 0);
					if (num != null)
					{
						double val = num.doubleValue();
						// A percentile outside 0..100, or no data, gives NO_VALUE. With 5 sorted
						// values and 50, the position is 4 * 50 / 100 = 2.0.
						if (val >= 0 && val <= 100)
						{
							double[] array = formatCondition.collection.getSortedValues(pg);
							if (array.length > 0)
								return new NumberValue(Statistics.interpolate(array, (array.length - 1) * val / 100.0));
						}
					}
					return ErrorValue.NO_VALUE;
				}
            default:
                // A numeric result is preferred; otherwise the raw evaluated value, such as text
                // or an error, is returned.
                if (encodedValue != null)
                {
                    CalculationContext context = pg.getContext();
                    FormulaValue v = FormulaEvaluator.evaluate(context, encodedValue, 0, -1);
                    NumberValue num = v.toNumber(context, 0);
                    if (num != null)
                        return num;
                    return v;
                }
                return ErrorValue.NO_VALUE;
		}
	}
}
