/*
 * Token of kind 1 printed as $. It is available as a shared getInstance object at position -1, -1
 * and through a public constructor that takes a position.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

public class OmittedToken extends Token {
    private static OmittedToken INSTANCE = new OmittedToken(-1, -1);

    @Override
    public int getKind() {
        return 1; // Omitted
    }

    public OmittedToken(int line, int column) {
        super(line, column);
    }

    @Override
    public String toString() {
        return "$";
    }

    public static OmittedToken getInstance() {
        return INSTANCE;
    }
}
