/*
 * Prints an assignment to a property of a named variable, formatting the value through
 * Expression.formatValue, e.g. ctx, lineWidth and 2 give ctx.lineWidth=2, while a String value
 * comes out quoted.
 */
package com.belvovio.comparison.internal.c.a.cd.f.script;

import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PropertyAssignment extends NamedExpression
{
	private final String propertyName;
	private final Object propertyValue;

	public PropertyAssignment(String variableName, String propertyName, Object propertyValue)
	{
		super(variableName);

		if (StringUtils.isNullOrEmpty(propertyName))
		{
			throw new ArgumentException2("property");
		}

		// Checked here because formatValue would otherwise throw on null only later, when the
		// script is printed.
		if (!(propertyValue != null))
		{
			throw new ArgumentNullException2("value");
		}

		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}.{1}={2}",
				new Object[] { this.getName(), propertyName, this.formatValue(propertyValue) });
	}
}
