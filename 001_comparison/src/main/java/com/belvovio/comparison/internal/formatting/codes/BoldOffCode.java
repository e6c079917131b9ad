/*
 * A "*rC" command with no parameters that turns bold off in the context. parse reads nothing and
 * returns 0, and toString gives the fixed code after the inherited empty prefix.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class BoldOffCode extends Value
{
	@Override
	public String getCode()
	{
		return "*rC";
	}

	@Override
	public int parse(String value)
	{
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		context.setBold(false);
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new String[] { empty, "*rC" });
	}
}
