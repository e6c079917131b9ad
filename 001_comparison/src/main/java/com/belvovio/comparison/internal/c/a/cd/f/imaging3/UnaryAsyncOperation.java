/*
 * Asynchronous operation base whose subclasses supply compute, mapping one typed input to a
 * result.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.shaded.engine.drawing.system.AsyncOperation;

public abstract class UnaryAsyncOperation<T, TResult>
    extends AsyncOperation
{
    public abstract TResult compute(T p0);
}
