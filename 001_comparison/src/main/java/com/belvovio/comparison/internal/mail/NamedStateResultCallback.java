/*
 * Captures the name, continuation and state so that invoke can forward all three with the source
 * to the owner's named path and keep the result in results[0].
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.Continuation;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.lib.core.mail.util.callbacks.SourceCallback;

class NamedStateResultCallback extends SourceCallback
{
    AsyncResult[] results;
    String name;
    Continuation continuation;
    Object state;
    ResultFactory owner;

    @Override
    public final void invoke(RandomAccessSource source)
    {
        // A null key is passed here, so the factory builds the task from itself; a null or empty
        // name throws first.
        this.results[0] = owner.createNamedResult(this.name, source, this.continuation, this.state);
    }

}
