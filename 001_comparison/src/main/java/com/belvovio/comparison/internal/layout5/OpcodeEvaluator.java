/*
 * A three-argument expression function that shifts a date. The first argument is evaluated to text
 * and mapped by KeyIndexLookup to a unit index. The second becomes the integer amount, and the
 * third yields the date to move. The chosen add operation's result is copied back into that date
 * object, which is then returned.
 */
package com.belvovio.comparison.internal.layout5;

class OpcodeEvaluator extends FunctionBase {
    public OpcodeEvaluator() {
        super(StringDecoder2.decode(new byte[] {}));
    }
    
    @Override
    public Expression copy() {
        return new OpcodeEvaluator();
    }
    
    @Override
    public Object apply(final Object s) {
        try {
            // Each argument is evaluated by a fresh FormulaEvaluator over its own expression
            // against the same input s, in order 0, 1, 2.
            final int lookupIndex = KeyIndexLookup.lookupIndex(new FormulaEvaluator(this.getArguments().itemAt(0).getExpression()).evaluate(s).toString());
            // The cast requires the second argument to evaluate to a Double; anything else throws
            // ClassCastException, which the catch below turns into ConversionException.
            final int n = com.belvovio.comparison.internal.layout5.core.BitOps.Iterables.toInt((Double) new FormulaEvaluator(this.getArguments().itemAt(1).getExpression()).evaluate(s), 14);
            final com.belvovio.comparison.internal.layout5.core.Defaults.DateTime date = toRef(new FormulaEvaluator(this.getArguments().itemAt(2).getExpression()).evaluate(s)).getDate();
            switch (lookupIndex) {
                case 0:
                case 1:
                case 7: {
                    // Indexes 0, 1 and 7 all add days, and every case writes its result back into
                    // date through copyTo.
                    date.addDays(n).copyTo(date);
                    break;
                }
                case 2: {
                    date.addHours(n).copyTo(date);
                    break;
                }
                case 3: {
                    date.addMinutes(n).copyTo(date);
                    break;
                }
                case 4: {
                    date.addMonths(n).copyTo(date);
                    break;
                }
                case 5: {
                    // Quarters are done as months: n = 2 moves the date 6 months, and index 8
                    // likewise adds n * 7 days.
                    date.addMonths(n * 3).copyTo(date);
                    break;
                }
                case 6: {
                    date.addSeconds(n).copyTo(date);
                    break;
                }
                case 8: {
                    date.addDays(n * 7).copyTo(date);
                    break;
                }
                case 9: {
                    date.addYears(n).copyTo(date);
                    break;
                }
                default: {
                    // Any index outside 0 to 9 has no unit and is rejected.
                    throw new ConversionException(this.getFunctionName());
                }
            }
            return date;
        }
        catch (RuntimeException ex) {
            throw new ConversionException(this.getFunctionName());
        }
    }
    
    @Override
    protected int getArgumentCount() {
        return 3;
    }
}
