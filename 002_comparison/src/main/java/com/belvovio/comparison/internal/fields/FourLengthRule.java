/*
 * A WeekCalendarReader whose length is fixed at 4, created by BasicRecordReader.
 */
package com.belvovio.comparison.internal.fields;

class FourLengthRule extends WeekCalendarReader {
    @Override
    protected int getLength() {
        return 4;
    }
}
