/*
 * Token of kind 9 that holds its text as an index into its own class-wide table. The constructor
 * stores the position in Token and then calls setText. toString wraps the text in dots, so text T
 * prints as .T.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class EnumerationToken extends Token {
    private static final ColorIndex TABLE = new ColorIndex();
    private int index = -1;

    public final String getText() {
        return TABLE.getNameByIndex(this.index);
    }

    public final void setText(String value) {
        // setText hands over the current index, which is -1 before the first call, and keeps the
        // index the table writes back into slot 0.
        int[] tempIndex = new int[] { index };
        TABLE.getOrAddIndex(value, tempIndex);
        index = tempIndex[0];
    }

    @Override
    public int getKind() {
        return 9; // Enumeration
    }

    public EnumerationToken(String text, int line, int column) {
        super(line, column);
        setText(text);
    }

    @Override
    public String toString() {
        return StringUtils.format(".{0}.", new Object[] { getText() });
    }
}
