/*
 * Orders text runs ascending by their sortOrder property read as int. A null sorts before any run,
 * and two nulls compare equal.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;

class ValueComparator2 implements Comparator {
    public final int compareByValue(TextRun span1, TextRun span2) {
        if ((span1 == null) && (span2 == null)) {
            return 0;
        }

        if (span1 == null) {
            return -1;
        }

        if (span2 == null) {
            return 1;
        }

        int span1LineNumber = span1.getValue(PropertyNames.sortOrder.copy()).intValue();
        int span2LineNumber = span2.getValue(PropertyNames.sortOrder.copy()).intValue();
        // Explicit comparisons avoid the overflow a subtraction could hit; e.g. sort orders 3 and
        // 7 give -1.
        if (span1LineNumber > span2LineNumber) {
            return 1;
        } else if (span1LineNumber < span2LineNumber) {
            return -1;
        }

        return 0;
    }

    @Override
    public int compare(Object x, Object y) {
        return compareByValue((TextRun) x, (TextRun) y);
    }
}
