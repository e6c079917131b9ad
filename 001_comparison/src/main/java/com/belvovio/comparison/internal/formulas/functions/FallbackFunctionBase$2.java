/*
 * Second Func3 adapter bound to a FallbackFunctionBase, delegating each invoke straight to the
 * owner's invoke and returning its answer as is.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

class FallbackFunctionBase$2 extends Func3<String, ScriptValue, ScriptValue[], ScriptValue>
{
	FallbackFunctionBase owner;

	FallbackFunctionBase$2(FallbackFunctionBase owner)
	{
		this.owner = owner;
	}

	@Override
	public ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args)
	{
		return owner.invoke(name, self, args);
	}
}
