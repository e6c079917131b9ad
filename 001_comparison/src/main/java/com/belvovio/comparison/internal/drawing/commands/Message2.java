/*
 * Keeps the whole MG lexeme as given and writes it back with a trailing semicolon; it has no
 * effect on drawing state.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

/**
 * The MG command: keeps the raw message text.
 */
public class Message2 extends Value {

    private String message;

    @Override
    public String getText() {
        return "MG";
    }

    @Override
    public int lookup(String lexema) {
        message = lexema;
        return 0;
    }

    @Override
    public void apply(Context state) {
    }

    @Override
    public String toString() {
        // A null or empty lexeme falls back to the bare command, giving "MG;".
        return StringUtils.format("{0};", new Object[]{StringUtils.isNullOrEmpty(message) ? "MG" : message});
    }
}
