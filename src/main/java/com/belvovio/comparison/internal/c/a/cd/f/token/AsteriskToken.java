/*
 * Token of kind 14 printed as *. getInstance returns one shared object at position -1, -1, while
 * the public constructor makes tokens with their own position.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

public class AsteriskToken extends Token {
    private static AsteriskToken INSTANCE = new AsteriskToken(-1, -1);

    @Override
    public int getKind() {
        return 14; // Asterisk
    }

    public AsteriskToken(int line, int column) {
        super(line, column);
    }

    @Override
    public String toString() {
        return "*";
    }

    public static AsteriskToken getInstance() {
        return INSTANCE;
    }
}
