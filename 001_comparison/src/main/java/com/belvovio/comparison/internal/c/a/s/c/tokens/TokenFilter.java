/*
 * Base for predicates over lexer tokens; of builds the kind-set variant from a list of token
 * kinds.
 */
package com.belvovio.comparison.internal.c.a.s.c.tokens;

import com.belvovio.comparison.internal.engine.graphics.core.formats.lexer.LexerToken;

public abstract class TokenFilter {
    public abstract boolean matches(LexerToken token);

    public static TokenFilter of(int... tokens) {
        return new IntSetFilter(tokens);
    }
}
