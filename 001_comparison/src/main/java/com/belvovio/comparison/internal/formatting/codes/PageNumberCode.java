/*
 * Holds a page number for the "*rS" command. apply forwards it only when it is 0 or more, and
 * toString writes it back into the command text.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class PageNumberCode extends Value
{
	/**
	 * The starting value -1 means unset, so apply does nothing until parse or setPageNumber
	 * supplies a value of 0 or more.
	 */
	private int pageNumber = -1;

	@Override
	public String getCode()
	{
		return "*rS";
	}

	public void setPageNumber(int value)
	{
		pageNumber = value;
	}

	@Override
	public int parse(String value)
	{
		pageNumber = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		if (pageNumber > -1)
			context.getSettings().setPageNumber(pageNumber);
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*r#S", "#", NumberParser.format(pageNumber)) });
	}
}
