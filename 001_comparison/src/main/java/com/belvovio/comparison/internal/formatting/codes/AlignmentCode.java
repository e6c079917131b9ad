/*
 * Keeps an alignment number for the "*rA" command. parse reads it from the command text, apply
 * resets any value outside 0 to 3 to 0 before passing it to the context, and toString rebuilds the
 * command with the number.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class AlignmentCode extends Value
{
	/**
	 * Filled by parse or setAlign; apply writes the reset value back into this field.
	 */
	private int align;

	@Override
	public String getCode()
	{
		return "*rA";
	}

	public void setAlign(int value)
	{
		align = value;
	}

	@Override
	public int parse(String value)
	{
		align = NumberParser.parse(StringUtils.substring(value, 2, value.length() - 1 - 2));
		// Always 0, whereas CellWidthCode and RowHeightCode return the number they parse.
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		// For example, align 5 becomes 0 here, so a later toString gives "*r0A".
		if (align < 0 || align > 3)
			align = 0;

		context.setAlignment(align);
	}

	@Override
	public String toString()
	{
		return StringUtils.concat(new String[] { empty, StringUtils.replace("*r#A", "#", NumberParser.format(align)) });
	}
}
