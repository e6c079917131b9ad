/*
 * Reads a record from bytes into a work calendar and returns an int.
 */
package com.belvovio.comparison.internal.fields;

interface RecordReader {
    int read(WorkCalendar workCalendar, byte[] data);
}
