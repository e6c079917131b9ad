/*
 * Parses a numeric level out of a token and switches the context into graphics mode with that
 * level, then writes the token back as text. The level stored by isValid or setLevel is what apply
 * and toString read later.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry7;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class BLevel extends Value {
    private int level = 0;

    public BLevel() {
    }

    @Override
    public String getPrefix() {
        return "%B";
    }

    public void setLevel(int nm) {
        this.level = nm;
    }

    @Override
    public int isValid(String token) {
        // Text from index 1, bounded by the token length minus two, is parsed as the level; the
        // method returns 0 whatever was parsed.
        String strLevel = StringUtils.substringExact(token, 1, token.length() - 1 - 1);
        this.level = NumberParser.toInt(strLevel);
        return 0;
    }

    @Override
    public void apply(Context context) {
        // Only levels -1 through 3 inclusive reach the context, so 4 or -2 leave it untouched.
        if (this.level >= -1.0F && this.level <= 3.0F) {
            context.enterGraphicsMode(this.level);
        }

    }

    @Override
    public String toString() {
        // A level of 2 gives "%2B", placed after Value.empty.
        String base = StringUtils.replace("%#B", "#", NumberParser.toString(this.level));
        String result = StringUtils.concat(new String[]{Value.empty, base });
        return result;
    }
}
