/*
 * Reads a single digit from a token and turns the context's pen-position flag on or off according
 * to whether that digit is odd. The index stored by isValid or setIndex is what apply and toString
 * read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry7;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class ParityFlag extends Value {
    private int index;

    public ParityFlag() {
        // -1 stands for no index yet, and apply treats it as off.
        this.index = -1;
    }

    @Override
    public String getPrefix() {
        return "%A";
    }

    public void setIndex(int ind) {
        this.index = ind;
    }

    @Override
    public int isValid(String token) {
        // Only the single character at index 1 is parsed, so at most one digit counts; the method
        // always returns 0.
        char ch = token.charAt(1);
        String value = CharClassifier.charToString(ch);
        this.index = NumberParser.toInt(value);
        return 0;
    }

    @Override
    public void apply(Context context) {
        // Positive odd indexes turn the flag on, so 1 and 3 give true, while 0, 2 and the default
        // -1 give false.
        if (this.index > 0 && this.index % 2 == 1) {
            context.setUsePenPosition(true);
        } else {
            context.setUsePenPosition(false);
        }

    }

    @Override
    public String toString() {
        // An index of 3 gives "%3A", placed after Value.empty.
        String base = StringUtils.replace("%#A", "#", NumberParser.toString(this.index));
        String result = StringUtils.concat(new String[]{Value.empty, base });
        return result;
    }
}
