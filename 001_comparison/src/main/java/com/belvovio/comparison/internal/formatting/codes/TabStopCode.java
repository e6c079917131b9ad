/*
 * Reads a tab-stop value for the "*tR" command. apply stores it in the settings only when it is
 * one of six listed values, and toString writes it back into the command text.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class TabStopCode extends Value
{
	/**
	 * A fresh instance holds 0, which is not in the accepted list, so apply does nothing for it.
	 */
	private int tabStop;

	@Override
	public String getCode()
	{
		return "*tR";
	}

	@Override
	public int parse(String value)
	{
		tabStop = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		// Any value outside this list is dropped. TextLayoutCode checks its r parameter against
		// the same list.
		if (tabStop == 75 || tabStop == 100 || tabStop == 150 || tabStop == 200 || tabStop == 300 || tabStop == 600)
			context.getSettings().setTabStop(tabStop);
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*t#R", "#", NumberParser.format(tabStop)) });
	}
}
