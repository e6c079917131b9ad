/*
 * Abstract callback that takes three typed arguments and returns nothing; Action3Task calls it.
 */
package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.Triple;

public abstract class Action3<T1, T2, T3> extends Triple
{
	public Action3()
	{
	};

	public abstract void invoke(T1 a1, T2 a2, T3 a3);
}
