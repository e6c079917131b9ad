/*
 * A token that carries its own lexeme as its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.tokens;

public class NamedToken extends Token {
    private String name;

    public NamedToken(short tk, String lexem, FileNameHelper position) {
        super(tk, position);
        this.name = lexem;
    }

    @Override
    public String getName() {
        // A null lexeme falls back to Token's own name.
        return this.name != null ? this.name : super.getName();
    }
}
