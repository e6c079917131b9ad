/*
 * A marker interface for facades that adds nothing beyond IDisposable.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.runtime.IDisposable;

public interface IFacade extends IDisposable
{
}
