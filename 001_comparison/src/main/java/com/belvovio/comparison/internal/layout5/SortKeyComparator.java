/*
 * Evaluates two argument expressions against one input and compares the resulting date-time values
 * with a calendar rule, returning an int ordering. The rule comes from the input: a
 * ComparisonElement supplies its own, otherwise the input is treated as a TextRun whose sort rule,
 * or the context default, is used. An optional third argument evaluates to a rule name that
 * replaces that rule. RuntimeExceptions raised inside invoke are rethrown as ConversionException
 * carrying the function name.
 */
package com.belvovio.comparison.internal.layout5;

class SortKeyComparator extends BaseFunction {
    public SortKeyComparator() {
        super(StringDecoder.decode(new byte[] {}));
    }

    @Override
    protected int getMaxArgumentCount() {
        // Together with getMinArgumentCount this allows two or three arguments: the two values to
        // compare and an optional expression naming the sort rule.
        return 3;
    }

    @Override
    public int getMinArgumentCount() {
        return 2;
    }

    @Override
    public Expression copy() {
        return new SortKeyComparator();
    }

    @Override
    public Object invoke(Object input) {
        try {
            ComparisonElement comparisonElement = com.belvovio.comparison.internal.shaded.office.document.system.BitOps.Iterables.asType(input, ComparisonElement.class);
            CalendarRule calendarRule;
            DocumentContext documentContext;
            if (comparisonElement != null) {
                documentContext = comparisonElement.getContext();
                calendarRule = comparisonElement.getCalendarRule();
            } else {
                // Input that is neither a ComparisonElement nor a TextRun fails this cast; the
                // ClassCastException is caught below and rethrown as ConversionException.
                TextRun textRun = (TextRun)input;
                documentContext = textRun.getDocumentContext();
                calendarRule = textRun.findSortRule(PropertyNames.SORT_RULE.getName());
                // fall back to the context's default sort rule
                if (calendarRule == null) {
                    calendarRule = documentContext.findSortRule(TypeCodes.DEFAULT_SORT_RULE.getName());
                }
            }

            // Arguments 0 and 1 are both evaluated against the same input; the index also selects
            // FIRST_TIME or SECOND_TIME inside sortKey.
            com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime results = sortKey(0, input, documentContext).cloneValue();
            com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime results2 = sortKey(1, input, documentContext).cloneValue();
            // An EMPTY operand makes the pair compare equal, and this check runs before the rule
            // is resolved, so a missing rule is never reported for such pairs.
            if (com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime.equal(results, com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime.EMPTY) || com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime.equal(results2, com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime.EMPTY)) {
                return 0;
            }
            if (getArguments().size() > 2) {
                // The third argument must evaluate to a String; it overrides any rule taken from
                // the input, and a failed lookup leads to the exception below.
                calendarRule = documentContext.getSortRules().findByName(com.belvovio.comparison.internal.shaded.office.document.system.BitOps.Iterables.asType(new FormulaEvaluator(getArguments().getItem(2).getNode()).evaluate(input), String.class));
            }

            if (calendarRule == null) {
                throw new com.belvovio.comparison.internal.parser.errors.LicenseException(StringDecoder.decode(new byte[] {}));
            }

            // The rule is always called with the smaller value first, and the result is negated
            // when the operands were swapped. If the rule maps (earlier, later) to -1, inputs
            // given as (later, earlier) yield 1. Equal values take the else branch.
            if (com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime.lessThan(results, results2)) {
                return calendarRule.compare(results.cloneValue(), results2.cloneValue()).toInt();
            } else {
                return -calendarRule.compare(results2.cloneValue(), results.cloneValue()).toInt();
            }
        }
        catch (RuntimeException e) {
            throw new ConversionException(getFunctionName());
        }
    }

    /**
     * Evaluates the argument at index against p and converts it with toRef. A value whose time of
     * day is zero gets the ticks of the matching context setting added, so a date-only value takes
     * on the configured time.
     */
    private com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime sortKey(int index, Object p, DocumentContext documentContext) {
        com.belvovio.comparison.internal.shaded.office.document.system.Defaults.DateTime results = toRef(new FormulaEvaluator(getArguments().getItem(index).getNode()).evaluate(p)).cloneValue();
        // shift the value by the configured time of its operand
        if (com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Bound.areEqual(results.getTimeOfDay(), com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Bound.ZERO)) {
            long algorithmResult1 = index == 0 ? documentContext.getDateSetting(TypeCodes.FIRST_TIME).getTimeOfDay().getTicks() : documentContext.getDateSetting(TypeCodes.SECOND_TIME).getTimeOfDay().getTicks();
            results = results.addTicks(algorithmResult1).cloneValue();
        }
        
        return results;
    }
}
