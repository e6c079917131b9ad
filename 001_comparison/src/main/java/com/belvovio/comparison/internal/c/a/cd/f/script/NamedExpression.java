/*
 * Base for expressions that act on one named variable; the constructor rejects a null or empty
 * name and stores it unchanged for subclasses to read through getName.
 */
package com.belvovio.comparison.internal.c.a.cd.f.script;

import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

abstract class NamedExpression extends Expression
{

	private String name;

	protected NamedExpression(String variable)
	{
		if (StringUtils.isNullOrEmpty(variable))
		{
			throw new ArgumentException2("variable");
		}
		this.quote(variable);
	}

	protected final String getName()
	{
		return name;
	}

	private void quote(String value)
	{
		this.name = value;
	}
}
