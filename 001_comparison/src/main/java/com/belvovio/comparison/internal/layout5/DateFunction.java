/*
 * Implements a three-argument date function. Each argument's tokens are evaluated to a Double,
 * range-checked, and combined into a DateTime counted from January 1 of the year. Any
 * RuntimeException raised along the way is replaced by a ConversionException naming the function,
 * for example a non-Double result failing its cast.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.DateTime;
import com.belvovio.comparison.internal.layout5.base.system.Formatter2;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;

class DateFunction extends FunctionBase
{
	public DateFunction()
	{
		super(StringDecoder2.decode(new byte[] { }));
	}

	@Override
	public Expression copy()
	{
		return new DateFunction();
	}

	@Override
	public Object evaluate(Object ctx)
	{
		try
		{
			short year;
			{
				FormulaEvaluator yearEval = new FormulaEvaluator(getArguments().getItem(0).getTokens());
				Double yearRes = (Double)yearEval.evaluate(ctx);
				// Years whose absolute value exceeds 9999 are rejected after the conversion to
				// short.
				year = Iterables.convertToShort(yearRes, 14);
				if (Formatter2.abs(year) > 9999)
				{
					throw new UnknownTagException();
				}
			}
			int month;
			{
				FormulaEvaluator monthEval = new FormulaEvaluator(getArguments().getItem(1).getTokens());
				Double monthRes = (Double)monthEval.evaluate(ctx);
				month = Iterables.convertToInt(monthRes, 14);
				if (month > 32767)
				{
					throw new UnknownTagException();
				}
			}
			int day;
			{
				FormulaEvaluator dayEval = new FormulaEvaluator(getArguments().getItem(2).getTokens());
				Double dayRes = (Double)dayEval.evaluate(ctx);
				day = Iterables.convertToInt(dayRes, 14);
				if (day > 32767)
				{
					throw new UnknownTagException();
				}
			}
			// Month and day are offsets from 1: month 3 and day 10 add 2 months and then 9 days to
			// January 1 of the year.
			return new DateTime(year, 1, 1).addMonths(month - 1).addDays(day - 1);
		}
		catch (RuntimeException runtimeException)
		{
			throw new ConversionException(getFunctionName());
		}
	}

	@Override
	protected int getArgumentCount()
	{
		return 3;
	}
}
