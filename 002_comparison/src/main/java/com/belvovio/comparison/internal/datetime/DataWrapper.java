/*
 * A StreamWrapper over a record writer host with no members of its own.
 */
package com.belvovio.comparison.internal.datetime;

final class DataWrapper extends StreamWrapper
{
    public DataWrapper(final RecordWriterHost stream) {
        super(stream);
    }
}
