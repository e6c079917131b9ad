/*
 * Token of kind 6 that keeps its text as an index into a class-wide table, which setText writes
 * and getText reads. toString puts @ in front of the text, so text X prints as @X. This table is
 * separate from the tables the other token classes declare.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ConstantValueToken extends Token {
    private static final ColorIndex TABLE = new ColorIndex();
    private int index = -1;

    public final String getText() {
        return TABLE.getNameByIndex(this.index);
    }

    public final void setText(String value) {
        // The index is -1 before the first call and travels in a one-element array so the table
        // can write the new index back.
        int[] tempIndex = new int[] { index };
        TABLE.getOrAddIndex(value, tempIndex);
        index = tempIndex[0];
    }

    @Override
    public int getKind() {
        return 6; // ConstantValue
    }

    public ConstantValueToken(String text, int line, int column) {
        super(line, column);
        setText(text);
    }

    @Override
    public String toString() {
        return StringUtils.format("@{0}", new Object[] { getText() });
    }
}
