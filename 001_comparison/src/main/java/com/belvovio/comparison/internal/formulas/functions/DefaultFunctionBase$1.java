/*
 * Func3 adapter that forwards every invoke to its owner's protected invoke, which it can reach
 * because both classes share a package.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

class DefaultFunctionBase$1 extends Func3<String, ScriptValue, ScriptValue[], ScriptValue>
{
	DefaultFunctionBase owner;

	DefaultFunctionBase$1(DefaultFunctionBase owner)
	{
		this.owner = owner;
	}

	@Override
	public ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args)
	{
		return owner.invoke(name, self, args);
	}
}
