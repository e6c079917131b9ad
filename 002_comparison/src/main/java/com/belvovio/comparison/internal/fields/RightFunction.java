/*
 * Returns the rightmost characters of the first argument's string form, with the count taken from
 * the second argument, which must evaluate to a Double. Any failure, a negative count included, is
 * reported as InvalidDataException.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.StringUtils;
import com.belvovio.comparison.internal.fields.system.exceptions.ParseException2;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;

/**
 * Function RIGHT(string, count).
 */
class RightFunction extends ListValue2
{
	public RightFunction()
	{
		super(XorStringDecoder.decode(new byte[]{}));
	}

	@Override
	protected int computeCount()
	{
		return 2;
	}

	@Override
	public Object convertValue(Object value)
	{
		try
		{
            Object val = new ExpressionEvaluator(getItems().getItem(0).getExpression()).evaluate(value);
            double count = (Double)new ExpressionEvaluator(getItems().getItem(1).getExpression()).evaluate(value);
            String str = val.toString();

            // E.g. "abcdef" with count 2 gives "ef", with 0 an empty string, and with 10 the whole
            // string.
            if(count >= 0)
            {
                int intCount = BitUtils.unbox(count, 14);

                if(intCount == 0)
                    return StringUtils.EMPTY;
                else if(intCount >= str.length())
                    return str;
                else
                    return StringUtils.substring(str, str.length() - intCount);
            }
            else
            {
                // Thrown only to reach the catch below, which turns it into InvalidDataException.
                throw new ParseException2();
            }
		}
		catch (Exception ex)
		{
			throw new InvalidDataException(XorStringDecoder.decode(new byte[]{}));
		}
	}

    @Override
    public Token copy()
    {
        return new RightFunction();
    }
}
