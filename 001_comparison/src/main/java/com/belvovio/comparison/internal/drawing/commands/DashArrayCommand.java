/*
 * Holds the numbers of a PD text command. lookup parses them from the command text, and apply
 * passes them to the graphics state as a dash array with the flag set to true. toString writes
 * them back as PD, followed by comma-separated numbers and a semicolon.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.document.render.text.TextBuilder;

public class DashArrayCommand extends Value {
    /**
     * Null until lookup parses numbers or setValues is called; toString then writes just PD;.
     */
    float[] values;

    @Override
    public String operatorName() {
        return "PD";
    }

    public float[] getValues() {
        return this.values;
    }

    public void setValues(float[] value) {
        this.values = value;
    }

    @Override
    public int lookup(String operatorNameLong) {
        // Text of two characters or fewer, such as a bare PD, leaves values as it was. Longer text
        // has the part after the two-letter name tokenized on comma, space and plus, so PD4,2
        // gives [4, 2]. The array is sized from the token count before it is filled.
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
        context.getGraphicsState().setDashArray(true, this.values);
    }

    @Override
    public String toString() {
        TextBuilder textBuilder = new TextBuilder("PD");
        if (this.values != null) {
            float[] items = this.getValues();
            int length = items.length;
            // Each number is followed by a comma, which keeps the loop simple at the cost of one
            // extra separator at the end.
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
