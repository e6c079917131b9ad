/*
 * Parses two centimetre values from a command and applies them to the canvas text state. Top
 * becomes the text-matrix position and left becomes the text rise, each converted to points.
 * Without arguments, apply instead restores a fixed position, unit scaling and zero rise. Values
 * outside the accepted range are skipped both when applying and when writing the command back.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.imaging.core.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class PositionOperator extends Value {
    /**
     * -32770 lies below the accepted range, so an unset coordinate is skipped by both apply and
     * toString.
     */
    private float left = -32770;
    private float top = -32770;

	public boolean useDefaults;

    @Override
    public String getKeyword() {
        return "";
    }

    public void setLeft(float value) {
        left = value;
    }

    public void setTop(float value) {
        top = value;
    }

    @Override
    public int parse(String cmd) {
        if (cmd.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(cmd, 2), ", +");
            left = FloatParser.parseFloat(tokens.nextToken(), longFormat);
            top = FloatParser.parseFloat(tokens.nextToken(), longFormat);
        } else {
			// Set only for a command of two characters or fewer; the coordinates keep their
			// previous values.
			useDefaults = true;
		}
        return 0;
    }

    @Override
    public void apply(Context pclContext) {
        // Text state is disabled before any position change, whether or not coordinates apply.
        pclContext.getCanvas().getTextState().setEnabled(false);

		if (useDefaults) {
			pclContext.getCanvas().getTextMatrix().setPosition((float)11.5, pclContext.getCanvas().getFontSize());
			pclContext.getCanvas().getTextState().setScaling(1);
			pclContext.getCanvas().getTextState().setRise(0);
		}

		// Accepts values strictly between -32769 and 32768; the default -32770 fails this test.
		if (top > -32769 && top < 32768) {
			float ptCenti = MeasureUnits.cmToPoints(top);
			pclContext.getCanvas().getTextMatrix().setPosition(ptCenti, pclContext.getCanvas().getFontSize());
        }

        if (left > -32769 && left < 32768) {
			float ptCenti = MeasureUnits.cmToPoints(left);
			pclContext.getCanvas().getTextState().setRise(ptCenti);
        }
    }

	@Override
	public String toString() {
		TextBuilder sb = new TextBuilder("");
		if (left >= -32769) {
			sb.appendFloat(left);
			sb.appendChar(',');
		}
		if (top >= -32769) {
			sb.appendFloat(top);
		}
		// When only left was written, the trailing comma is removed; with both unset, the output
		// is just the semicolon.
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
			sb.remove(sb.length() - 1, 1);
		}
		sb.appendChar(';');
		return sb.toString();
	}
}
