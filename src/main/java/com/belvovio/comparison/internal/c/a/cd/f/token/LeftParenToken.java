/*
 * Token of kind 10 printed as (. ListValue.getTokens opens every list with the shared getInstance
 * object, whose position is -1, -1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

public class LeftParenToken extends Token {
    private static LeftParenToken INSTANCE = new LeftParenToken(-1, -1);

    @Override
    public int getKind() {
        return 10; // LeftParen
    }

    public LeftParenToken(int line, int column) {
        super(line, column);
    }

    @Override
    public String toString() {
        return "(";
    }

    public static LeftParenToken getInstance() {
        return INSTANCE;
    }
}
