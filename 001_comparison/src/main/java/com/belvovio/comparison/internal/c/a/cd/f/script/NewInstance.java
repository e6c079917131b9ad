/*
 * Prints a constructor call with no arguments for the given type name, e.g. Path2D gives new
 * Path2D(); the name is not validated.
 */
package com.belvovio.comparison.internal.c.a.cd.f.script;

import com.belvovio.comparison.internal.c.a.cd.f.canvas.CanvasObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class NewInstance<TEntity extends CanvasObject> extends Expression
{
	private String typeName;

	public NewInstance(String typeName)
	{
		this.typeName = typeName;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("new {0}()", new Object[] { this.typeName });
	}
}
