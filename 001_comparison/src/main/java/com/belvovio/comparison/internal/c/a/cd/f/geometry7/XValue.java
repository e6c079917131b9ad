/*
 * Parses a single float from a token and applies it as the frame's width after passing it through
 * MeasureUnits.divideByTen; toString writes it back with the X letter. The value stored by isValid
 * is the one that apply and toString read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry7;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;

public class XValue extends Value {
    private float value;

    public XValue() {
    }

    @Override
    public String getPrefix() {
        return "*cX";
    }

    @Override
    public int isValid(String token) {
        // Text from index 2, bounded by the token length minus three, is parsed with longFormat;
        // the method always returns 0.
        String parm = StringUtils.substringExact(token, 2, token.length() - 1 - 2);
        this.value = FloatParser.parse(parm, this.longFormat);
        return 0;
    }

    @Override
    public void apply(Context context) {
        // Values outside 0..32767 are ignored. Before isValid runs, the field holds Java's default
        // of 0, which passes this check.
        if (this.value >= 0.0F && this.value <= 32767.0F) {
            context.getFrame().setWidth(MeasureUnits.divideByTen(this.value));
        }

    }

    @Override
    public String toString() {
        // Output uses shortFormat, while parsing uses longFormat.
        String strval = FloatParser.format(this.value, this.shortFormat);
        String base = StringUtils.replace("*c#X", "#", strval);
        String result = StringUtils.concat(new String[]{Value.empty, base });
        return result;
    }
}
