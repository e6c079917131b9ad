/*
 * Parses "SR" into width and height percentages of the canvas frame bounds and sets the character
 * width and height from them. It always marks the character width as relative. Without arguments,
 * it uses 0.75 % of the frame width and 1.5 % of the frame height.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.page.graphics.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class RelativeSizeCommand extends Value {
	@Override
	public String getCommandName() {
		return "SR";
	}

	private float width;

	private float height;

	private void reset() {
		// -32769 lies below the accepted range -32768..32767 and marks a value that was not given.
		width = -32769;
		height = -32769;
	}

	public RelativeSizeCommand() {
		reset();
	}

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			TokenReader tkr = new TokenReader(StringUtils.substring(source, 2), ", +");
			// Both tokens are read in order, width first and height second.
			width = FloatParser.parse(tkr.nextToken(), longFormat);
			height = FloatParser.parse(tkr.nextToken(), longFormat);

			isTerminal = true;
		}

		return 0;
	}

	@Override
	public void execute(Context cxt) {
		Box rect = cxt.getCanvas().getFrame().getBounds();

		// The relative flag is set before any value, whether or not arguments were parsed.
		cxt.getCanvas().getCharacterWidth().setRelative(true);

		if (!isTerminal) {
			// For a frame 200 wide and 100 high, this gives width 1.5 and height 1.5.
			float fntWidth = (0.75f * rect.getWidth() / 100);
			float fntHeight = (1.5f * rect.getHeight() / 100);

			cxt.getCanvas().getCharacterHeight().setValue(fntHeight, cxt.getCanvas().getCurrentFont());
			cxt.getCanvas().getCharacterWidth().setValue(fntWidth);
		}

		// A value inside -32768..32767 is used as a percentage. "SR2,4" on a 200 by 100 frame
		// gives height 4 * 100 / 100 = 4 and width 2 * 200 / 100 = 4.
		if ((height >= -32768) && (height <= 32767)) {
			float tmp = (height * rect.getHeight() / 100);
			cxt.getCanvas().getCharacterHeight().setValue(tmp, cxt.getCanvas().getCurrentFont());
		}

		if ((width >= -32768) && (width <= 32767)) {
			float tmp = (width * rect.getWidth() / 100);
			cxt.getCanvas().getCharacterWidth().setValue(tmp);
		}
	}

	@Override 
	public String toString() {
		TextBuilder sb = new TextBuilder("SR");
		if (isTerminal) {
			// toString skips a value still at the -32769 marker.
			if (width >= -32768) {
				sb.appendString(formatNumber(width, null));
				sb.appendChar(',');
			}

			if (height >= -32768) {
				sb.appendString(formatNumber(height, null));
			}

			if (sb.charAt(sb.length() - 1) == ',') {
				sb.remove(sb.length(), 1);
			}
		}
		sb.appendChar(';');
		return sb.toString();
	}
}
