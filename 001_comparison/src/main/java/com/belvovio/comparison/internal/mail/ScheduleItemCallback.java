/*
 * On invoke, passes the stored index and the delivered source to owner.scheduleItem, which builds
 * and queues the result; nothing is kept here.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.lib.core.mail.util.callbacks.SourceCallback;

class ScheduleItemCallback extends SourceCallback
{
    int index;
    ResultFactory owner;

    @Override
    public final void invoke(RandomAccessSource source)
    {
        this.owner.scheduleItem(this.index, source);
    }

}
