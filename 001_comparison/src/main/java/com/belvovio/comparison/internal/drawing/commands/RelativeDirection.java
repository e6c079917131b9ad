/*
 * Parses the DR command's two direction components and sets them as the label direction when
 * applied. Without arguments the direction stays at (1, 0), and apply still sets that value.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * Sets the direction of label text.
 */
public class RelativeDirection extends Value {
    private float directionX = 1f;
    private float directionY = 0f;

    @Override
	public String getText() {
        return "DR";
    }

    @Override
	public int lookup(String memberName) {
        if (memberName.length() > "DR".length()) {
            TokenReader reader = new TokenReader(StringUtils.substring(memberName, "DR".length()), ", +");
            // Both components are read as soon as any argument follows "DR", so there is no
            // one-value form.
            this.directionX = FloatParser.parse(reader.nextToken(), longFormat);
            this.directionY = FloatParser.parse(reader.nextToken(), longFormat);
            this.isTerminal = true;
        }
        return 0;
    }

    @Override
	public void apply(Context state) {
        state.getGraphicsState().getLabelSettings().setDirection(directionX, directionY);
    }

    @Override
	public String toString() {
        TextBuilder sb = new TextBuilder("DR");
        if (this.isTerminal) {
            // Both components are written, separated by a comma, only when lookup parsed them.
            sb.appendText(formatNumber(this.directionX, null));
            sb.appendChar(',');
            sb.appendText(formatNumber(this.directionY, null));
        }
        sb.appendChar(';');
        return sb.toString();
    }
}
