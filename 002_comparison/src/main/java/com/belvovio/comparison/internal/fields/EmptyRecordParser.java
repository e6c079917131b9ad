/*
 * A third-stage parser that leaves the calendar unchanged, whatever the input.
 */
package com.belvovio.comparison.internal.fields;

class EmptyRecordParser implements RecordParser2 {
    @Override
    public void parse(final WorkCalendar workCalendar, final byte[] array, final int n) {
    }
}
