/*
 * Deferred action that runs the owner's process on a stored byte range and passes the result to
 * pushResult.
 */
package com.belvovio.comparison.internal.jpeg2000;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ByteProcessorTask extends AsyncAction
{
    /**
     * All five fields must be set before execute runs, because it reads them unchecked.
     */
    ByteProcessor owner;
    Jp2Reader reader;
    byte[] data;
    int offset;
    int length;

    @Override
    public void execute()
    {
        owner.pushResult(owner.process(reader, data, offset, length));
    }
}
