/*
 * Parses "RF" into a fill mode, an optional width and height, and a grid of cells reduced to 0 or
 * 1. On execute these are passed to the canvas raster fill. When fewer cells arrived than width
 * times height, it falls back to fill mode 1 with sizes -1.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.page.graphics.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.page.graphics.util.Trace;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class RasterFillCommand extends Value {
	@Override
	public String getCommandName() {
		return "RF";
	}

	private int fillMode;

	int width;

	int height;

	int dataLength;

	byte[] data;

	public RasterFillCommand() {
		// Fill mode defaults to 1. Width and height start at -1, meaning not given, and toString
		// omits them then.
		fillMode = 1;
		width = -1;
		height = -1;
	}

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			TokenReader tkr = new TokenReader(StringUtils.substring(source, 2), ", +");

			fillMode = NumberParser.parseInt(tkr.nextToken());
			
			if (tkr.hasMoreTokens()) {
				width = NumberParser.parseInt(tkr.nextToken());
				height = NumberParser.parseInt(tkr.nextToken());
				// The product is computed in long so large sizes cannot overflow int, and a
				// negative size gives 0. The array is capped at the tokens left: "RF2,4,4,1,0,1"
				// gives size 16 but only 3 tokens remain, so data has length 3.
				long size = (width < 0 || height < 0) ? 0L : (long) width * height;
				data = new byte[(int) Math.min(size, (long) tkr.countTokens())];

				int i = 0;
				while (tkr.hasMoreTokens() && i < data.length) {
					// Any positive value becomes 1; zero or negative values become 0.
					data[i] = (byte)(NumberParser.parseInt(tkr.nextToken()) > 0?1:0);
					i++;
				}

				dataLength = i;
			}

			isTerminal = true;
		}

		return 0;
	}

	@Override
	public void execute(Context cxt) {
		// With 3 cells against 4 times 4 = 16, the fallback is taken. A bare "RF2;" also falls
		// back, because -1 times -1 = 1 exceeds dataLength 0, so it runs as mode 1 with null data.
		if ((long) dataLength < (long) width * height) {
			Trace.getWriter().writeLine("Raster Fill cannot be created because size of raster data is less then width*height.");
			cxt.getCanvas().setRasterFill(1, -1, -1, data);
		} else cxt.getCanvas().setRasterFill(fillMode, width, height, data);
	}

	@Override 
	public String toString() {
		TextBuilder sb = new TextBuilder("RF");
		if (isTerminal) {
			sb.appendInt(fillMode);
			// Width and height are written only when non-negative, followed by each stored cell.
			if (width > -1) {
				sb.appendChar(',');
				sb.appendInt(width);
			}

			if (height > -1) {
				sb.appendChar(',');
				sb.appendInt(height);
			}

			if (data != null) {
				for (byte datum : data) {
					sb.appendChar(',');
					sb.appendByte(datum);
				}
			}
		}

		sb.appendChar(';');
		return sb.toString();
	}
}
