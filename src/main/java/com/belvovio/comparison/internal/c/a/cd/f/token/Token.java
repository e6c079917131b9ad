/*
 * Base of all tokens. It stores the line and column given to the constructor, which subclasses
 * cannot change afterwards, and leaves getKind to each subclass.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

public abstract class Token {
    private int line;
    private int column;

    // Returns the token kind as listed in TokenTypeTable.
    public abstract int getKind();

    public final int getLine() {
        return line;
    }

    public final int getColumn() {
        return column;
    }

    protected Token(int line, int column) {
        this.line = line;
        this.column = column;
    }
}
