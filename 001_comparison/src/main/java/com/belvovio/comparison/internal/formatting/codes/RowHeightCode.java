package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.formats.pcl.parsing.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class RowHeightCode extends Value
{
	private int rowHeight;

	@Override
	public String getCode()
	{
		return "*bW";
	}

	public void setRowHeight(int value)
	{
		rowHeight = value;
	}

	@Override
	public int parse(String value)
	{
		rowHeight = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));
		// Returns the parsed height instead of 0, as CellWidthCode does.
		return rowHeight;
	}

	@Override
	public void apply(Context context)
	{
		// Heights outside 0 to 32767 write nothing. The last argument is true here, while
		// CellWidthCode passes false.
		if (rowHeight >= 0 && rowHeight <= 32767)
			context.writeData(getData(), rowHeight, true);
	}

	@Override
	public String toString()
	{
		TextBuilder output = new TextBuilder(StringUtils.concat(new String[] { empty, StringUtils.replace("*b#W", "#", NumberParser.format(rowHeight)) }));
		return output.toString();
	}
}
