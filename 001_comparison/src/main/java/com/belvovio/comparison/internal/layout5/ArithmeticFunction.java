/*
 * Computes the difference between two date-time arguments in a unit chosen by a text argument.
 * evaluate evaluates the first three arguments with FormulaEvaluator and maps the unit text to an
 * index through KeyIndexLookup. It then switches on that index, and an unknown unit or any runtime
 * failure ends in a ConversionException carrying the function name.
 */
package com.belvovio.comparison.internal.layout5;

class ArithmeticFunction extends BaseFunction {
    public ArithmeticFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new ArithmeticFunction();
    }

    /**
     * Returns a boxed double. Indexes 0, 1, 7 and 8 give days, 2 gives hours, 3 minutes and 6
     * seconds; these come from the subtracted span and pass through Operators.round with 14.
     * Indexes 4, 5 and 9 subtract calendar fields instead, so 2019-12-31 to 2020-01-01 gives 1 for
     * index 9 although only a day has passed.
     */
    @Override
    public Object evaluate(Object tie) {
        try {
            int _interval = KeyIndexLookup.lookupIndex(new FormulaEvaluator(getArguments().get(0).getExpression())
                    .evaluate(tie).toString());
            com.belvovio.comparison.internal.layout5.runtime.lang.DateTime _start = toRef(new FormulaEvaluator(getArguments().get(1).getExpression())
                    .evaluate(tie)).toDateTime();
            com.belvovio.comparison.internal.layout5.runtime.lang.DateTime _end = toRef(new FormulaEvaluator(getArguments().get(2).getExpression())
                    .evaluate(tie)).toDateTime();
            double _result = 0;
            switch (_interval) {
                case 0:
                case 1:
                case 7:
                case 8:
                    _result = com.belvovio.comparison.internal.layout5.runtime.ops.Operators.round(com.belvovio.comparison.internal.layout5.runtime.lang.DateTime.subtract(_end, _start).getTotalDays(), 14);
                    break;
                case 2:
                    _result = com.belvovio.comparison.internal.layout5.runtime.ops.Operators.round(com.belvovio.comparison.internal.layout5.runtime.lang.DateTime.subtract(_end, _start).getTotalHours(), 14);
                    break;
                case 3:
                    _result = com.belvovio.comparison.internal.layout5.runtime.ops.Operators.round(com.belvovio.comparison.internal.layout5.runtime.lang.DateTime.subtract(_end, _start).getTotalMinutes(), 14);
                    break;
                case 4:
                    _result = _end.getTotalMonths() - _start.getTotalMonths();
                    break;
                case 5:
                    _result = TextTransform.getWeekNumber(_end.getDate()) - TextTransform.getWeekNumber(_start.getDate());
                    break;
                case 6:
                    _result = com.belvovio.comparison.internal.layout5.runtime.ops.Operators.round(com.belvovio.comparison.internal.layout5.runtime.lang.DateTime.subtract(_end, _start).getTotalSeconds(), 14);
                    break;
                case 9:
                    _result = _end.getYear() - _start.getYear();
                    break;
                default:
                    throw new ConversionException(getName());
            }
            return _result;
        } catch (RuntimeException e) {
            // Wrapping every RuntimeException raised while evaluating or converting the arguments
            // means callers see one error type that names the function.
            throw new ConversionException(getName());
        }
    }

    @Override
    protected int getArity() {
        return 5;
    }

    /**
     * At least three arguments are required because evaluate reads indexes 0 to 2, while getArity
     * reports 5.
     */
    @Override
    public int getMinArgs() {
        return 3;
    }
}
