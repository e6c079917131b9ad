/*
 * Token of kind 4 whose text lives as an index in a class-wide table that setText writes and
 * getText reads. toString wraps the text in single quotes, so text abc prints as 'abc'.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class StringToken extends Token {
    private static final ColorIndex TABLE = new ColorIndex();
    private int index = -1;

    public final String getText() {
        return TABLE.getNameByIndex(this.index);
    }

    public final void setText(String value) {
        // The index, -1 before the first call, travels in a one-element array so the table can
        // write the result back.
        int[] tempIndex = new int[] { index };
        TABLE.getOrAddIndex(value, tempIndex);
        index = tempIndex[0];
    }

    @Override
    public int getKind() {
        return 4; // String
    }

    public StringToken(String text, int line, int column) {
        super(line, column);
        setText(text);
    }

    @Override
    public String toString() {
        return StringUtils.format("'{0}'", new Object[] { getText() });
    }
}
