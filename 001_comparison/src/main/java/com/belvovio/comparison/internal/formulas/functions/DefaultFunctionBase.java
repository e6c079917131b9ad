/*
 * Base element whose invoke, unless a subclass overrides it, ignores its arguments and returns
 * getEmptyValue().
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public abstract class DefaultFunctionBase extends FormulaElement
{
	protected ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args)
	{
		return getEmptyValue();
	}
}
