/*
 * A formula function with three arguments. It evaluates each argument to a number and builds a
 * DateTime from them as hour, minute and second, with the first three constructor arguments fixed
 * at 1.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.UnknownTagException;
import com.belvovio.comparison.internal.layout5.system.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.Defaults.Formatter2;

class SizeFunction extends FunctionBase {
    public SizeFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new SizeFunction();
    }

    @Override
    protected int getArgumentCount() {
        return 3;
    }

    @Override
    public Object calculate(Object context)  {
        try {
            // The result must be a Double. It is converted to short and rejected when its absolute
            // value exceeds 9999, so -10000 fails but 25 passes.
            short hour = Iterables.toShort(((Double)new FormulaEvaluator(this.getArguments().get(0).getValue()).evaluate(context)).doubleValue(), 14);

            if (Formatter2.abs(hour) > 9999)
                throw new UnknownTagException();

            int minute = Iterables.toInt(((Double)new FormulaEvaluator(this.getArguments().get(1).getValue()).evaluate(context)).doubleValue(), 14);

            // Only an upper limit applies here and for second, so negative values pass.
            if (minute > 32767)
                throw new UnknownTagException();

            int second = Iterables.toInt(((Double)new FormulaEvaluator(this.getArguments().get(2).getValue()).evaluate(context)).doubleValue(), 14);

            if (second > 32767)
                throw new UnknownTagException();

            return  new
                    DateTime(1, 1, 1, hour, minute, second);
        } catch (RuntimeException e) {
            // Any RuntimeException inside, including a failed cast, becomes a ConversionException
            // naming this function, and the cause is not attached.
            throw new ConversionException(getFunctionName());
        }
    }
}
