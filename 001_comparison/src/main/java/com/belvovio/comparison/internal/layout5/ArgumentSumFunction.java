/*
 * Converts the value of a single argument to a double for the expression evaluator. The argument
 * is read as a double, passed through Operators.convertTo, and unboxed. Any runtime failure along
 * that path is reported as a ConversionException that carries the function's name.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.ops.Operators;
import com.belvovio.comparison.internal.layout5.runtime.system.Formatter2;

class ArgumentSumFunction extends BaseFunction
{
    public ArgumentSumFunction()
    {
        super(StringDecoder.decode(new byte[] {}));
    }
    
    @Override
    public Expression copy()
    {
        return new ArgumentSumFunction();
    }
    
    @Override
    public Object evaluate(final Object arg)
    {
        try
        {
            return (double)Operators.convertTo(Double.valueOf(Formatter2.toDouble(extractArg(arg))), 14);
        }
        catch (RuntimeException ex)
        {
            // This catches every RuntimeException from extraction, parsing or conversion, so
            // callers see a single exception type whatever step failed.
            throw new ConversionException(this.getFunctionName());
        }
    }
    
    @Override
    protected int getArgCount()
    {
        return 1;
    }
}
