/*
 * Parses a "PE" command by keeping the text that follows the two-letter name, and on execute hands
 * that text to EmbeddedDataReader together with the current canvas. toString writes the command
 * back as "PE", then the normalized text, then ";". When nothing follows the name, execute does
 * nothing and toString gives "PE;".
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.page.graphics.measure.EmbeddedDataReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class EmbeddedDataCommand extends Value {
	@Override
	public String getCommandName() {
		return "PE";
	}

	private String text;

	@Override
	public int parse(String source) {
		// Input that is only the command name leaves text null and isTerminal unset, so execute
		// skips the reader.
		if (source.length() > 2) {
			text = StringUtils.substring(source, 2);
			isTerminal = true;
		}

		return 0;
	}

	@Override
	public void execute(Context context) {
		if (text != null) {
			EmbeddedDataReader.apply(context.getCanvas(), text);
		}
	}

	@Override 
	public String toString() {
		if (isTerminal) {
			// The stored text goes through StringUtils.normalize before it is written back, so the
			// output may differ from the parsed input.
			return StringUtils.concat(new String[]{"PE", StringUtils.valueOf(StringUtils.normalize(text)), ";" });
		}

		return StringUtils.concat(new String[]{"PE", ";" });
	}
}
