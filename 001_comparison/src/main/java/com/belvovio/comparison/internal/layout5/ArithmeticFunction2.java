package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.defaults.DoubleParser;
import com.belvovio.comparison.internal.layout5.system.defaults.Formatter2;

/**
 * Function taking a value and an optional number of digits.
 */
final class ArithmeticFunction2 extends BaseFunction {

    /**
     * Initializes a new instance of the {@link ArithmeticFunction2} class.
     */
    public ArithmeticFunction2() {
        super(StringDecoder.decode(new byte[]{}));
    }

    /**
     * Creates a copy of the expression.
     *
     * @return New Expression instance
     */
    @Override
    public Expression copy() {
        return new ArithmeticFunction2();
    }

    /**
     * Evaluates the expression with the given context.
     *
     * @param context the context to evaluate against
     * @return the evaluated value
     */
    @Override
    public Object evaluate(Object context) {
        Object value = new FormulaEvaluator(getArgs().getArgument(0).getExpression())
                .evaluate(context);
        Double doubleValue = Iterables.as(value,
                Double.class);

        int decimals = 0;

        if (getArgs().size() > 1) {
            double decimalsValue = toNumber(
                    new FormulaEvaluator(getArgs().getArgument(1).getExpression())
                            .evaluate(context));
            decimals = Iterables.toInt(Double.valueOf(decimalsValue),
                    14);
        }

        if (doubleValue != null) {
            return Formatter2.round((double) doubleValue, decimals);
        }

        DateTime dateTimeValue = Iterables.as(
                value, DateTime.class);

        if (dateTimeValue != null) {
            return dateTimeValue.getDate();
        }

        String strValue = Iterables.as(value, String.class);
        double[] result = new double[] {0};
        boolean isStrDouble = strValue != null
                && DoubleParser.tryParse(strValue, result);
        double d = result[0];

        if (isStrDouble) {
            return Formatter2.fromDouble(d);
        }

        return value;
    }

    @Override
    protected int getMaxArgs() {
        return 2;
    }

    @Override
    public int getMinArgs() {
        return 1;
    }
}
