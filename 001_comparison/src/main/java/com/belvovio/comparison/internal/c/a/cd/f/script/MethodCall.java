/*
 * Prints a call on a named variable with its arguments formatted by Expression.formatValues, e.g.
 * variable ctx, method moveTo and arguments 10 and 20 give ctx.moveTo(10,20).
 */
package com.belvovio.comparison.internal.c.a.cd.f.script;

import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class MethodCall extends NamedExpression
{
	private final String methodName;
	private final Object[] arguments;

	public MethodCall(String variable, String method, Object... arguments)
	{
		super(variable);
		if (StringUtils.isNullOrEmpty(method))
		{
			throw new ArgumentException2("method");
		}

		// An empty argument list is allowed and prints empty parentheses; only a null array is
		// rejected.
		if (!(arguments != null))
		{
			throw new ArgumentNullException2("arguments");
		}

		this.methodName = method;
		this.arguments = arguments;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}.{1}({2})",
				new Object[] { this.getName(), methodName,
						formatValues(ArrayUtils.fromArray(arguments)) });
	}
}
