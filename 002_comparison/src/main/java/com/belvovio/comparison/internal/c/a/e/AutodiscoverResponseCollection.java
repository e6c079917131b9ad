package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.system.collections.generic.IGenericEnumerable;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.collections.generic.List;

/// <summary>
/// Represents base class for Autodiscover service response collection.
/// </summary>
/// <typeparam name="TResponse">Autodiscover service response type.</typeparam>
public abstract class AutodiscoverResponseCollection<TResponse extends AutodiscoverResponse> extends AutodiscoverResponse implements IGenericEnumerable<TResponse>
{
    private final List<TResponse> items = new List<TResponse>();

    /**
     * Initializes a new instance.
     */
    protected AutodiscoverResponseCollection()
    {
    }

    /**
     * Retrieves an enumerator
     *
     * @return Enumerator.
     */
    @Override
    public final IGenericEnumerator<TResponse> iterator()
    {
        return this.items.iterator();
    }
}
