/*
 * Abstract callback that takes four typed arguments and returns nothing; Action4Task calls it.
 */
package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.dotnet.system.Triple;

public abstract class Action4<T1, T2, T3, T4> extends Triple
{
	public Action4()
	{
	};
	
	public abstract void invoke(T1 a1, T2 a2, T3 a3, T4 a4);
}
