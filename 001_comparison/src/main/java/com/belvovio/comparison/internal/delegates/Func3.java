/*
 * Abstract function that takes three typed arguments and returns a TResult; Func3Task calls it.
 */
package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.Triple;

public abstract class Func3<T1, T2, T3, TResult> extends Triple
{
	public Func3()
	{
	};
	public abstract TResult invoke(T1 a1, T2 a2, T3 a3);
}
