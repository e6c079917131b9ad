/*
 * Token of kind 7 carrying an int fixed at construction and printed with a leading #, so 42 prints
 * as #42. Its kind differs from ConstantInstanceToken, which also prints a #, but followed by
 * text.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

public class EntityInstanceToken extends Token {
    private int value;

    @Override
    public int getKind() {
        return 7; // EntityInstance
    }

    public final int getValue() {
        return value;
    }

    public EntityInstanceToken(int value, int line, int column) {
        super(line, column);
        this.value = value;
    }

    @Override
    public String toString() {
        return StringUtils.format("#{0}", new Object[] { getValue() });
    }
}
