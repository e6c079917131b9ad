/*
 * Holds a float line spacing for the "*tH" command. apply converts it with MeasureUnits before
 * storing it in the settings. parse reads the number with the inherited longFormat, and toString
 * writes it with mediumFormat.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class LineSpacingCode extends Value
{
	/**
	 * The starting value -1 means no spacing is set. apply ignores it, so a fresh instance leaves
	 * the settings spacing unchanged.
	 */
	private float spacing = -1;

	@Override
	public String getCode()
	{
		return "*tH";
	}

	public void setSpacing(float value)
	{
		spacing = value;
	}

	@Override
	public int parse(String value)
	{
		spacing = FloatParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2), longFormat);
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		// The same MeasureUnits conversion is used by TextLayoutCode for its h parameter.
		if(spacing > -1)
			context.getSettings().setSpacing(MeasureUnits.convert(spacing));
	}

	@Override
	public String toString()
	{
		String text = FloatParser.format(spacing, mediumFormat);
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*t#H", "#", text) });
	}
}
