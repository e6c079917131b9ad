/*
 * Evaluates the expression of its first item against the argument. If the result is a Double, it
 * returns the value rounded with LongMath.round and boxed; any other result throws
 * InvalidDataException carrying formatText().
 */
package com.belvovio.comparison.internal.fields;

class RoundFunction2 extends ListValue2
{
	public RoundFunction2()
	{
		super(XorStringDecoder.decode(new byte[] {}));
	}

	@Override
	public Object convertValue(Object param)
	{
		// Only item 0 is read, which matches the count of 1 from computeCount; an Integer or any
		// other non-Double result is rejected rather than converted.
		ExpressionEvaluator expEvaluator = new ExpressionEvaluator(this.getItems().get(0).getExpression());
		Object value = expEvaluator.evaluate(param);
		if (value instanceof Double)
		{
			double val = ((Double) value).doubleValue();
			return com.belvovio.comparison.internal.fields.system.util.BitUtils.box(
				(Object) com.belvovio.comparison.internal.fields.system.lang.LongMath.round(val));
		}
		else
		{
			throw new InvalidDataException(this.formatText());
		}
	}

	@Override
	protected int computeCount()
	{
		return 1;
	}

	@Override
	public Token copy()
	{
		return new RoundFunction2();
	}
}
