/*
 * Reads an offset for the "*bY" command and stores it in the settings offset when it falls in 0 to
 * 32767. There is no setter, so only parse sets the value.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class LeftIndentCode extends Value
{
	private int offset;

	@Override
	public String getCode()
	{
		return "*bY";
	}

	@Override
	public int parse(String value)
	{
		offset = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		// A value outside the range is dropped silently. The settings keep their earlier offset.
		if (offset >= 0 && offset <= 32767)
			context.getSettings().setOffset(offset);
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*b#Y", "#", NumberParser.format(offset)) });
	}
}
