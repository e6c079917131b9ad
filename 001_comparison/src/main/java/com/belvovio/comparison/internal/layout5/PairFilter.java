package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.Defaults.DateTime;

/**
 Accepts runs whose date range overlaps the range given by {@link #firstValue} and {@link #secondValue}.
 */
class PairFilter implements Filter {
    /**
     Upper bound for the start date.
     */
    private DateTime secondValue;
    /**
     Lower bound for the end date.
     */
    private DateTime firstValue;
    
    /**
     Determines whether the specified run satisfies the configured date bounds.
     
     @param run The run to evaluate.
     @return
     <c>true</c> if the end date is not before {@link #firstValue}
     and the start date is not after {@link #secondValue};
     otherwise, <c>false</c>.
     */
    public final boolean matches(TextRun run) {
        return DateTime.greaterOrEqual(run.getDate(PropertyNames.END_DATE), this.firstValue)
                && DateTime.lessOrEqual(run.getDate(PropertyNames.START_DATE), this.secondValue);
    }

    @Override
    public boolean test(Object o) {
        return matches((TextRun) o);
    }
}
