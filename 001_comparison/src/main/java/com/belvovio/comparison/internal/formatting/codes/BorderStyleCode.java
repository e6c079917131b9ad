/*
 * Reads a mode number for the "*bM" command and passes it to the context settings. The range of
 * accepted modes is narrow, and one larger value maps to an extra mode; toString writes the stored
 * mode back into the command text.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class BorderStyleCode extends Value
{
	private int mode;

	@Override
	public String getCode()
	{
		return "*bM";
	}

	public void setMode(int value)
	{
		mode = value;
	}

	@Override
	public int parse(String value)
	{
		// Text exactly three characters long carries no digits, so mode becomes 0 instead of
		// parsing an empty slice.
		if (value.length() == 3)
			mode = 0;
		else
			mode = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));

		return 0;
	}

	@Override
	public void apply(Context context)
	{
		// Modes 0 to 5 pass through unchanged and 1030 becomes settings mode 6. Any other value
		// leaves the settings untouched.
		if (mode >= 0 && mode <= 5)
			context.getSettings().setMode(mode);
		else if (mode == 1030)
			context.getSettings().setMode(6);
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*b#M", "#", NumberParser.format(mode)) });
	}
}
