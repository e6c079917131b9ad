/*
 * Parses a width for the "*bV" command. When applied, it sends the command's attached data to the
 * context with that width and the flag false. parse returns the width it read.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.formats.pcl.parsing.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class CellWidthCode extends Value
{
	private int cellWidth;

	@Override
	public String getCode()
	{
		return "*bV";
	}

	@Override
	public int parse(String value)
	{
		cellWidth = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));
		// The parsed width is returned to the caller, which is not the case for most commands in
		// this package.
		return cellWidth;
	}

	@Override
	public void apply(Context context)
	{
		// A width outside 0 to 32767 skips the write entirely, so no data goes out.
		if (cellWidth >= 0 && cellWidth <= 32767)
			context.writeData(getData(), cellWidth, false);
	}

	@Override
	public String toString()
	{
		// Only the command text is built here. The data returned by getData is not part of the
		// output.
		TextBuilder output = new TextBuilder(StringUtils.concat(new String[] { empty, StringUtils.replace("*b#V", "#", NumberParser.format(cellWidth)) }));
		return output.toString();
	}
}
