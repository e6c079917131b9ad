/*
 * Formats a ScheduleEntry as block text, with ValueCallback writing the block's content and format
 * starting at level 0 with no separator.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;

class ValueFormatter extends JsonWriter
{
	public final void writeValue(ParamBuilder builder, int level, boolean separate, String name, ScheduleEntry entry)
	{
		// A null or empty name opens the block with a plain brace, and otherwise the name is
		// formatted into the opening text.
		writeBlock(builder, level, separate, StringUtils.isNullOrEmpty(name) ? "{"
				: StringUtils.format(StringSwitchMap.decode(new byte[]{}), new Object[] { name }), "}", new ValueCallback(this, entry, builder));
	}

	public final String format(ScheduleEntry entry)
	{
		ParamBuilder result = new ParamBuilder();
		// The null name makes the top-level block open with a plain brace.
		writeValue(result, 0, false, null, entry);
		return result.toString();
	}
}
