/*
 * Defines a script function in the scope under this element's name, with a callback that routes
 * every call to invoke; subclasses override invoke, which otherwise returns the empty value.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class FunctionDeclaration extends FormulaElement
{
	@Override
	public void initialize()
	{
		// Runs on every setScope, so each newly assigned scope gets its own definition.
		getScope().define(getName(), new CustomFunction(getName(), getScope().getFunctionType().getPrototype(), new Func3<String, ScriptValue, ScriptValue[], ScriptValue>()
		{
			@Override
			public ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args)
			{
				return FunctionDeclaration.this.invoke(name, self, args);
			}
		}));
	}

	protected ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args)
	{
		return getEmptyValue();
	}

	private String name;

	@Override
	public String getName()
	{
		return name;
	}
}
