/*
 * Asynchronous operation base whose subclasses supply compute, which combines two typed inputs
 * into one result.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.shaded.engine.drawing.system.AsyncOperation;

public abstract class BinaryAsyncOperation<T1, T2, TResult>
    extends AsyncOperation
{
    public abstract TResult compute(T1 t1, T2 t2);
}
