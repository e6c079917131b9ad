package com.belvovio.comparison.internal.layout5;

class ConversionFunction extends FunctionBase
{
	public ConversionFunction()
	{
		super(StringDecoder.decode(new byte[] {}));
	}

	// Creates a copy of this instance
	@Override
	public Expression copy()
	{
		return new ConversionFunction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object apply(Object x)
	{
		try
		{
			return evaluate(x);
		}
		catch (RuntimeException ex)
		{
			throw new ConversionException(getName());
		}
	}

	// The function takes one operand
	@Override
	protected int arity()
	{
		return 1;
	}
}
