/*
 * Token of kind 13 printed as =. It offers a shared getInstance object at position -1, -1 and a
 * public constructor for tokens that keep a real position.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

public class EqualsToken extends Token {
    private static EqualsToken INSTANCE = new EqualsToken(-1, -1);

    @Override
    public int getKind() {
        return 13; // Equals
    }

    public EqualsToken(int line, int column) {
        super(line, column);
    }

    @Override
    public String toString() {
        return "=";
    }

    public static EqualsToken getInstance() {
        return INSTANCE;
    }
}
