package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.shaded.lib.imaging.common.DelegateBase;

/**
 * Delegate that maps one input to a result of type TResult.
 */
public abstract class ResultFunction<TResult, T> extends DelegateBase {
    public abstract TResult apply(T input);
}
