/*
 * Holds a property key, a name and a continuation for a later invoke, which builds the named
 * result from the source and writes it to results[0].
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.Continuation;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.lib.core.mail.util.callbacks.SourceCallback;

class PropertyNamedContinuationResultCallback extends SourceCallback
{
    AsyncResult[] results;
    PropertyKeys propertyKey;
    String name;
    Continuation continuation;
    ResultFactory owner;

    @Override
    public final void invoke(RandomAccessSource source)
    {
        // A null or empty name throws IdentifierException before a null source is checked.
        this.results[0] = owner.createNamedResult(this.propertyKey, this.name, source, this.continuation);
    }

}
