/*
 * Token of kind 5 whose text is stored as an index into a table shared by every
 * ConstantInstanceToken. setText sends the text through that table and getText reads it back by
 * index. The constructor passes the position to Token first and then calls setText.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ConstantInstanceToken extends Token {
    private static final ColorIndex TABLE = new ColorIndex();
    private int index = -1;

    public final String getText() {
        return TABLE.getNameByIndex(this.index);
    }

    public final void setText(String value) {
        // The current index goes in as a one-element array so that the table can write the
        // resulting index back into slot 0.
        int[] tempIndex = new int[] { index };
        TABLE.getOrAddIndex(value, tempIndex);
        index = tempIndex[0];
    }

    @Override
    public int getKind() {
        return 5; // ConstantInstance
    }

    public ConstantInstanceToken(String text, int line, int column) {
        super(line, column);
        setText(text);
    }

    @Override
    public String toString() {
        // Puts a # in front of the text, so text FOO prints as #FOO.
        return StringUtils.format("#{0}", new Object[] { getText() });
    }
}
