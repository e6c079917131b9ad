/*
 * Adapts a TextBlock to WriteCallback: write passes the stream straight to the block's writeTo, so
 * writeTo's kind-1 requirement applies.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.streams.RandomAccessSource;
import com.belvovio.comparison.internal.mail.system.io.WriteCallback;

class TextBlockWriteAdapter extends WriteCallback
{
    private TextBlock textBlock;

    @Override
    public void write(RandomAccessSource stream)
    {
        textBlock.writeTo(stream);
    }
}
