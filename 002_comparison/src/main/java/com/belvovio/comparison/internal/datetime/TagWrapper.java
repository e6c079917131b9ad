/*
 * A StreamWrapper over a record writer host with no members of its own.
 */
package com.belvovio.comparison.internal.datetime;

final class TagWrapper extends StreamWrapper
{
    public TagWrapper(final RecordWriterHost stream) {
        super(stream);
    }
}
