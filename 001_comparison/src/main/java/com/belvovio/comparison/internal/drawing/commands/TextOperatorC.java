/*
 * Stores the raw command text unchanged and writes it back with a semicolon; apply has no effect
 * on the canvas.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class TextOperatorC extends Value {

    private String value;

    @Override
    public String getKeyword() {
        return "";
    }

    @Override
    public int parse(String cmd) {
        value = cmd;
        return 0;
    }

    @Override
    public void apply(Context pclContext) {
    }

	@Override
	public String toString() {
		// When no text was stored, a fixed literal is used instead, so only the semicolon follows.
		return StringUtils.format("{0};", new Object[]{StringUtils.isNullOrEmpty(value) ? "" : value});
	}
}
