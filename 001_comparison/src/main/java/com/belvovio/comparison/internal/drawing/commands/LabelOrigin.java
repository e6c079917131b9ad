/*
 * Parses the single LO argument into an origin number and stores it in the label settings of the
 * graphics state when applied. Without an argument the origin stays at 1, and apply still sets
 * that value.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.TokenReader;

/**
 * Sets label origin position.
 */
public class LabelOrigin extends Value {

    private int origin = 1;

    public LabelOrigin() {
    }

    @Override
    public String getText() {
        return "LO";
    }

    @Override
    public int lookup(String memberName) {
        // Only the first token is read, and any further tokens after "LO" are ignored.
        if (memberName.length() > "LO".length()) {
            TokenReader reader = new TokenReader(StringUtils.substring(memberName, "LO".length()), ", +");
            origin = NumberParser.parse(reader.nextToken());
            this.isTerminal = true;
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
        state.getGraphicsState().getLabelSettings().setOrigin(this.origin);
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("LO");
        // The number is written only when lookup found one, so a bare LO is written back as "LO;".
        if (this.isTerminal) {
            sb.appendInt(origin);
        }
        sb.appendChar(';');
        return sb.toString();
    }
}
