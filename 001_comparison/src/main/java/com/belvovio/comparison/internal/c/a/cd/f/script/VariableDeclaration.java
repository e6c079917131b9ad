/*
 * Prints a let declaration of the named variable, with the initializer expression's text after the
 * equals sign.
 */
package com.belvovio.comparison.internal.c.a.cd.f.script;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class VariableDeclaration extends NamedExpression
{
	private Expression initializer;

	public VariableDeclaration(String variable)
	{
		super(variable);
	}

	@Override
	public String toString()
	{
		return StringUtils.format("let {0}={1}",
				new Object[] { this.getName(), this.initializer });
	}
}
