/*
 * Base for elements bound to a KeyKind scope. Setting the scope immediately reruns initialize. The
 * registration and value helpers all go through that scope, so the scope must be set before they
 * are called.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.FileNameHelper;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.KeyKind;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public abstract class FormulaElement
{
	/**
	 * The scope is stored before reinitialize runs, because initialize implementations read it
	 * through getScope.
	 */
	public void setScope(KeyKind value)
	{
		this.scope = value;
		reinitialize();
	}
	private KeyKind scope;

	public KeyKind getScope()
	{
		return scope;
	}

	public String getName()
	{
		return null;
	}

	protected ScriptValue getEmptyValue()
	{
		return FileNameHelper.EMPTY;
	}

	public abstract void initialize();

	public void reinitialize()
	{
		initialize();
	}

	protected void registerElement(FormulaElement element)
	{
		scope.addElement(element);
	}

	/**
	 * Each helper converts a Java value through the matching type object of the current scope.
	 */
	protected ScriptValue stringValue(String val)
	{
		return getScope().getStringType().fromString(val);
	}

	protected ScriptValue doubleValue2(double val)
	{
		return getScope().getNumberType().fromNumber(val);
	}

	protected ScriptValue booleanValue2(boolean val)
	{
		return getScope().getBooleanType().fromBoolean(val);
	}

	protected ScriptValue objectValue(Object value)
	{
		return getScope().getObjectType().fromObject(value);
	}
}
