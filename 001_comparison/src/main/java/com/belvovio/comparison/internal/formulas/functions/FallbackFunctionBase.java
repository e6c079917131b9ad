/*
 * Base element whose invoke, unless overridden, ignores name, receiver and arguments and returns
 * getEmptyValue().
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public abstract class FallbackFunctionBase extends FormulaElement
{
	protected ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args)
	{
		return getEmptyValue();
	}
}
