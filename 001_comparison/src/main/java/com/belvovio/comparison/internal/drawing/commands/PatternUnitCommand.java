/*
 * Parses the numbers that follow PU in command text and hands them to the graphics state through
 * setDashArray with the flag false. It writes them back in the same PU form ending in a semicolon;
 * apart from the name and that flag, it behaves like DashArrayCommand.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.document.render.text.TextBuilder;

public class PatternUnitCommand extends Value {
    /**
     * Stays null until lookup or setValues sets it; in that case toString yields PU; with no
     * numbers.
     */
    float[] values;

    @Override
    public String operatorName() {
        return "PU";
    }

    public float[] getValues() {
        return this.values;
    }

    public void setValues(float[] value) {
        this.values = value;
    }

    @Override
    public int lookup(String operatorNameLong) {
        // Only text longer than the two-letter name is parsed. PU3 5 yields [3, 5], because a
        // space also separates tokens.
        if (operatorNameLong.length() > 2) {
            TokenReader reader = new TokenReader(StringUtils.substring(operatorNameLong, 2), ", +");
            this.values = new float[reader.count()];
            int index = 0;
            while (reader.hasMoreTokens()) {
                this.values[(index++)] = FloatParser.parse(reader.nextToken(), longFormat);
            }
        }
        return 0;
    }

    @Override
    public void apply(Context context) {
        context.getGraphicsState().setDashArray(false, this.values);
    }

    @Override
    public String toString() {
        // An empty array writes the same PU; as a null one, since the loop adds no separator to
        // remove.
        TextBuilder textBuilder = new TextBuilder("PU");
        if (this.values != null) {
            float[] items = this.getValues();
            int length = items.length;
            for (int index = 0; index < length; index++) {
                float value = items[index];
                textBuilder.append(this.formatNumber(value, null));
                textBuilder.append(',');
            }
            // drop the trailing separator
            if (length > 0) {
                textBuilder.remove(textBuilder.length() - 1, 1);
            }
        }
        textBuilder.append(';');
        return textBuilder.toString();
    }
}
