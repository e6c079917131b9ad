/*
 * Carries one token's line, column and text as private fields read through getters.
 */
package com.belvovio.comparison.internal.core.engine.markup.scripting.parsing;

import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.KeepName;

@KeepName
public class Token {

    private int line;
    private int column;
    private String text;


    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public String getText() {
        return text;
    }

}
