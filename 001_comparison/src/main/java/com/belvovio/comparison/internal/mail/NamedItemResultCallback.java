/*
 * On invoke, builds a named result from the source with no continuation or state and writes it to
 * the first slot of the shared results array.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.lib.core.mail.util.callbacks.SourceCallback;

class NamedItemResultCallback extends SourceCallback
{
    AsyncResult[] results;
    String name;
    ResultFactory owner;

    @Override
    public final void invoke(RandomAccessSource source)
    {
        this.results[0] = owner.createNamedResult(this.name, source);
    }

}
