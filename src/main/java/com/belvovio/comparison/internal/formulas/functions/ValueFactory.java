/*
 * Creates a script value from a plain Java object.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public interface ValueFactory
{
	ScriptValue create(Object value);
}
