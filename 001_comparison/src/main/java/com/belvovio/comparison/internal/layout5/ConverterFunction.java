/*
 * One-argument function whose convert evaluates the argument's expression against the input value
 * and returns the result as a reference.
 */
package com.belvovio.comparison.internal.layout5;

class ConverterFunction extends FunctionBase
{
    public ConverterFunction()
    {
        super(StringDecoder.decode(new byte[] {}));
    }

    @Override
    public Expression copy()
    {
        return new ConverterFunction();
    }

    @Override
    public Object convert(Object arg)
    {
        try
        {
            return toRef(new FormulaEvaluator(getArguments().get(0).getExpression()).evaluate(arg));
        }
        catch (RuntimeException e)
        {
            // Any runtime failure during evaluation becomes a ConversionException carrying only
            // the function's name; the original exception is not attached.
            throw new ConversionException(getName());
        }
    }

    @Override
    protected int getParameterCount()
    {
        return 1;
    }
}
