/*
 * Orders timephased values by data type, then by start.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.lang.IntParser;

import java.util.Comparator;

class TimephasedComparator implements Comparator<TimephasedValue> {
    public int compareTimephased(TimephasedValue t1, TimephasedValue t2) {
        if (t1.getTimephasedDataType() != t2.getTimephasedDataType()) {
            // Example: types 1 and 2 give a negative result whatever the starts are.
            return IntParser.compare(t1.getTimephasedDataType(), t2.getTimephasedDataType());
        }

        // Reached only for equal types; t2's start is cloned before the comparison.
        return t1.getStart().compareTo(t2.getStart().cloneValue());
    }

    @Override
    public int compare(TimephasedValue t1, TimephasedValue t2) {
        return this.compareTimephased(t1, t2);
    }
}
