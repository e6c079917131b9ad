/*
 * Holds a column number for the "*rT" command. apply stores it in the context settings only when
 * it is not negative, and toString puts it back into the command text.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class ColumnCode extends Value
{
	private int column;

	@Override
	public String getCode()
	{
		return "*rT";
	}

	public void setColumn(int value)
	{
		column = value;
	}

	@Override
	public int parse(String value)
	{
		// The digits start after the first two characters, and the end bound is the text length
		// minus 3.
		column = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		// Column 0 is accepted; -1 and below are ignored.
		if(column > -1)
			context.getSettings().setColumn(column);
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*r#T", "#", NumberParser.format(column)) });
	}
}
