/*
 * Forwards the key, index and source to owner.scheduleResult, which throws for a non-positive
 * index or a null source and otherwise queues the result.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.lib.core.mail.util.callbacks.SourceCallback;

class ScheduleResultCallback extends SourceCallback
{
    PropertyKeys propertyKey;
    int index;
    ResultFactory owner;

    @Override
    public final void invoke(RandomAccessSource source)
    {
        this.owner.scheduleResult(this.propertyKey, this.index, source);
    }

}
