/*
 * A WeekCalendarReader whose length is fixed at 0.
 */
package com.belvovio.comparison.internal.fields;

class ZeroLengthRule extends WeekCalendarReader {
    @Override
    protected int getLength() {
        return 0;
    }
}
