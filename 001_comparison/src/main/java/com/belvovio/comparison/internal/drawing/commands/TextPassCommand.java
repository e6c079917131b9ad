/*
 * Keeps the raw text given to lookup and prints it back with a trailing semicolon, or PT; when
 * none was stored. Applying it changes nothing.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class TextPassCommand extends Value {
    private String text;

    @Override
    public String operatorName() {
        return "PT";
    }

    @Override
    public int lookup(String data) {
        this.text = data;
        return 0;
    }

    @Override
    public void apply(Context context) {
    }

    @Override
    public String toString() {
        // A null or empty text falls back to the command name, so the output is always at least
        // PT;.
        return StringUtils.format("{0};", new Object[]{!StringUtils.isEmpty(text) ? text : "PT"});
    }
}
