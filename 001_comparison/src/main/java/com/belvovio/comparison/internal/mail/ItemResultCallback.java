/*
 * Keeps an index and an owner until invoke receives a source, then stores the owner's indexed
 * result, built with no continuation or state, in results[0].
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.lib.core.mail.util.callbacks.SourceCallback;

class ItemResultCallback extends SourceCallback
{
    AsyncResult[] results;
    int index;
    ResultFactory owner;

    @Override
    public final void invoke(RandomAccessSource source)
    {
        this.results[0] = owner.createResult(this.index, source);
    }

}
