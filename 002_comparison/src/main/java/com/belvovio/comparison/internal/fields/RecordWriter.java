/*
 * Writes a work calendar's record into a byte array at a given offset.
 */
package com.belvovio.comparison.internal.fields;

interface RecordWriter {
    void write(WorkCalendar workCalendar, byte[] data, int offset);
}
