/*
 * Func3 adapter for a FallbackFunctionBase that passes the name, receiver and arguments unchanged
 * to the owner's invoke and returns its result.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

class FallbackFunctionBase$1 extends Func3<String, ScriptValue, ScriptValue[], ScriptValue>
{
	FallbackFunctionBase owner;

	FallbackFunctionBase$1(FallbackFunctionBase owner)
	{
		this.owner = owner;
	}

	@Override
	public ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args)
	{
		return owner.invoke(name, self, args);
	}
}
