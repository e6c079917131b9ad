/*
 * Holds a float size for the "*tV" command. apply converts it with MeasureUnits before storing it
 * as the settings size. parse reads the number with the inherited longFormat, while toString
 * writes it with mediumFormat.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class FontSizeCode extends Value
{
	/**
	 * The starting value -1 means no size is set. apply skips any value not above -1, so a fresh
	 * instance changes nothing.
	 */
	private float size = -1;

	@Override
	public String getCode()
	{
		return "*tV";
	}

	public void setSize(float value)
	{
		size = value;
	}

	@Override
	public int parse(String value)
	{
		// setSize can replace this parsed value before apply runs.
		size = FloatParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2), longFormat);
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		if (size > -1)
			context.getSettings().setSize(MeasureUnits.convert(size));
	}

	@Override
	public String toString()
	{
		// The output uses mediumFormat, not the longFormat that parse used.
		String text = FloatParser.format(size, mediumFormat);
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*t#V", "#", text) });
	}
}
