/*
 * Token of kind 15 whose name is kept as an index into a table shared by all KeywordToken objects.
 * Unlike the other text tokens, toString returns the bare text with no marks around it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorIndex;

public class KeywordToken extends Token {
    private static final ColorIndex TABLE = new ColorIndex();
    private int index = -1;

    public final String getText() {
        return TABLE.getNameByIndex(this.index);
    }

    public final void setText(String value) {
        // The index, -1 before the first call, goes through a one-element array so the table can
        // write the new one back.
        int[] tempIndex = new int[] { index };
        TABLE.getOrAddIndex(value, tempIndex);
        index = tempIndex[0];
    }

    @Override
    public int getKind() {
        return 15; // Keyword
    }

    public KeywordToken(String name, int line, int column) {
        super(line, column);
        setText(name);
    }

    @Override
    public String toString() {
        return getText();
    }
}
