/*
 * Parses "SC" into four floats, an optional type converted by ShadowValueConverter, and, when that
 * type has ShadowStyle flag 1, an X and Y offset. On execute it disables the canvas shadow when
 * nothing was parsed. Otherwise it sets a ShadowEffect, with offsets when flag 1 is set and
 * without them when it is not. toString writes the four values, the type and any offsets back.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.page.graphics.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.page.graphics.drawing.ShadowEffect;
import com.belvovio.comparison.internal.core.engine.page.graphics.drawing.ShadowStyle;
import com.belvovio.comparison.internal.core.engine.page.graphics.drawing.ShadowValueConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class ShadowCommand extends Value {
	{
		// The instance initializer runs before any constructor body and sets type to 0.
		reset();
	}

	private void reset() {
		type = 0;
	}

	@Override
	public String getCommandName() {
		return "SC";
	}

	private float[] values;

	public void setValues(float[] value) {
		values = value;
	}

	private int type;

	public void setType(int value) {
		type = value;
	}

	@Override
	public int parse(String source) {
		if (source.length() > 2) {
			TokenReader tkr = new TokenReader(StringUtils.substring(source, 2), ", +");

			// Exactly four values are read, one per token, before the optional type.
			values = new float[4];
			int i = 0;
			for (i = 0 ; i < 4 ; i++) {
				values[i] = FloatParser.parse(tkr.nextToken(), longFormat);
			}

			if (tkr.hasMoreTokens()){
				// The raw integer goes through ShadowValueConverter before it is stored as the
				// type.
				type = ShadowValueConverter.convert(NumberParser.parseInt(tkr.nextToken()));
			}

			// Offsets are read only when tokens remain and the converted type has flag 1; X and Y
			// are read together.
			if (tkr.hasMoreTokens() && EnumHelper.hasFlag(ShadowStyle.class,type, ShadowStyle.class,1l)) {
				offsetX = FloatParser.parse(tkr.nextToken(), longFormat);
				offsetY = FloatParser.parse(tkr.nextToken(), longFormat);
			}
		}

		return 0;
	}

	/**
	 * -1 marks offsets that were not given; toString checks only offsetX before writing both.
	 */
	private float offsetX = -1;

	private float offsetY = -1;

	@Override
	public void execute(Context cxt) {
		// values stays null after a bare "SC;", which turns the shadow off.
		if (values == null) {
			cxt.getCanvas().setShadowEnabled(false);
		} else if (EnumHelper.hasFlag(ShadowStyle.class,type, ShadowStyle.class,1l)) {
			cxt.getCanvas().setShadowWithOffset(new ShadowEffect(values, type, offsetX, offsetY));
		} else {
			cxt.getCanvas().setShadow(new ShadowEffect(values, type));
		}
	}

	@Override 
	public String toString() {
		TextBuilder sb = new TextBuilder("SC");
		if (values != null) {
			float[] coll = values;
			for (float point : coll) {
				sb.appendString(formatNumber(point, null));
				sb.appendChar(',');
			}

			// The trailing comma is removed before ",type" is appended. "SC1,2,3,4,0" prints the
			// four values, a comma and the stored type.
			sb.remove(sb.length() - 1, 1);

			sb.appendChar(',');
			sb.appendInt(type);

			if (offsetX != -1) {
				sb.appendChar(',');
				sb.appendString(formatNumber(offsetX, null));
				sb.appendChar(',');
				sb.appendString(formatNumber(offsetY, null));
			}
		}

		sb.appendChar(';');

		return sb.toString();
	}
}
