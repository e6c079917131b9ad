/*
 * Base for math elements that have a script base, keeping that element and an ElementFormat
 * created in the constructor.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract class BaseScript extends MathElementBase
{
	private final IMathElement scriptBase;

	public final IMathElement getBase()
	{
		return scriptBase;
	}

	private ElementFormat scriptData;

	protected BaseScript(IMathElement sbase)
	{
		scriptBase = sbase;
		scriptData = new ElementFormat();
	}

	final ElementFormat getScriptData()
	{
		return scriptData;
	}

}
