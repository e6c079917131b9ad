/*
 * Holds an integer token with its source line and column, and prints it back as "@" followed by
 * the number, so 42 gives @42.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

public class InstanceValueToken extends Token {
    private int value;

    @Override
    public int getKind() {
        // Kind 8 tells it apart from the "#" reference token, which reports kind 7.
        return 8; // InstanceValue
    }

    public final int getValue() {
        return value;
    }

    public InstanceValueToken(int value, int line, int column) {
        super(line, column);
        this.value = value;
    }

    @Override
    public String toString() {
        return StringUtils.format("@{0}", new Object[] { getValue() });
    }
}
