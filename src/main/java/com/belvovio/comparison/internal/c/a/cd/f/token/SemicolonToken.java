/*
 * Token of kind 0 printed as ;. It is available as one shared getInstance object at position -1,
 * -1, or as a new token built with its own position.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

public class SemicolonToken extends Token {
    private static SemicolonToken INSTANCE = new SemicolonToken(-1, -1);

    @Override
    public int getKind() {
        return 0; // Semicolon
    }

    public SemicolonToken(int line, int column) {
        super(line, column);
    }

    @Override
    public String toString() {
        return ";";
    }

    public static SemicolonToken getInstance() {
        return INSTANCE;
    }
}
