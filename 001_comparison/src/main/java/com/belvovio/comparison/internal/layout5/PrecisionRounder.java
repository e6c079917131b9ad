/*
 * A one-argument formula function. It converts its evaluated argument to double and rounds it with
 * Iterables.round, using a precision argument of 14.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.Formatter2;

class PrecisionRounder extends FunctionBase {

    public PrecisionRounder()

    {

        super(StringDecoder2.decode(new byte[]{}));

    }

    @Override
    public Expression copy()

    {

        return new PrecisionRounder();

    }


    @Override
    public Object evaluate(Object context) {
        try {
            return (double) com.belvovio.comparison.internal.layout5.platform.lang.Iterables.round(Formatter2.toDouble(evaluateArgument(context)), 14);
        } catch (RuntimeException e) {
            throw new ConversionException(getFunctionName());
        }
    }

    @Override
    protected int getArity() {
        return 1;
    }
}
