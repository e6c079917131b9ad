/*
 * Third Func3 adapter bound to a FallbackFunctionBase, forwarding name, receiver and arguments to
 * the owner's invoke without changing the result.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

class FallbackFunctionBase$3 extends Func3<String, ScriptValue, ScriptValue[], ScriptValue>
{
	FallbackFunctionBase owner;

	FallbackFunctionBase$3(FallbackFunctionBase owner)
	{
		this.owner = owner;
	}

	@Override
	public ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args)
	{
		return owner.invoke(name, self, args);
	}
}
