/*
 * Expression that prints an indexed read of a named script variable, e.g. name images and index 2
 * give images[2].
 */
package com.belvovio.comparison.internal.c.a.cd.f.script;

import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ArrayAccess extends Expression
{
	private final String variableName;
	private final int index;

	public ArrayAccess(String variableName, int index)
	{
		// A null or empty name is rejected here, so toString never prints a bare index.
		if (StringUtils.isNullOrEmpty(variableName))
		{
			throw new ArgumentException2("variable");
		}

		this.variableName = variableName;
		this.index = index;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}[{1}]",
				new Object[] { variableName, index });
	}
}
