/*
 * Holds an indent for the "*rF" command. parse takes 0 when the text carries no digits, and apply
 * always passes the value to the settings with no range check.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class IndentCode extends Value
{
	private int indent;

	@Override
	public String getCode()
	{
		return "*rF";
	}

	public void setIndent(int value)
	{
		indent = value;
	}

	@Override
	public int parse(String value)
	{
		// Three-character text has no number, so the indent becomes 0 instead of parsing an empty
		// slice.
		if (value.length() == 3)
			indent = 0;
		else
			indent = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));

		return 0;
	}

	@Override
	public void apply(Context context)
	{
		// Unlike the sibling commands, this applies negative and very large values as they are.
		context.getSettings().setIndent(indent);
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*r#F", "#", NumberParser.format(indent)) });
	}
}
