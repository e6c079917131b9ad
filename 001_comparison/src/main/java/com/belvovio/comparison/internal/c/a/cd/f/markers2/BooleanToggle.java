/*
 * Parses an integer from a token and sets the context's line-wrap flag from it; toString writes
 * the integer back between "&s" and "C". The index stored by isValid is what apply and toString
 * read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.markers2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class BooleanToggle extends Value {
    /**
     * -1 means nothing has been parsed yet.
     */
    private int index = -1;

    public BooleanToggle() {
    }

    @Override
    public String getPrefix() {
        return "&sC";
    }

    @Override
    public int isValid(String token) {
        // Text from index 2, bounded by the token length minus three, is parsed as an integer; the
        // method always returns 0.
        String value = StringUtils.substringExact(token,
                2,
                token.length() - 1 - 2);
        this.index = NumberParser.toInt(value);
        return 0;
    }

    @Override
    public void apply(Context context) {
        // Only exactly 0 turns line wrap on, so 1, any other value and the default -1 all turn it
        // off.
        if (this.index == 0) {
            context.setLineWrap(true);
        } else {
            context.setLineWrap(false);
        }

    }

    @Override
    public String toString() {
        String base = StringUtils.replace("&s#C", "#", NumberParser.toString(this.index));
        String result = StringUtils.concat(new String[]{Value.empty, base });
        return result;
    }
}
