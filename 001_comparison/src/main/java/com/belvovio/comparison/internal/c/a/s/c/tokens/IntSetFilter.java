/*
 * A token filter that accepts a token when its kind is one of a fixed set of ints given at
 * construction.
 */
package com.belvovio.comparison.internal.c.a.s.c.tokens;

import com.belvovio.comparison.internal.engine.graphics.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.graphics.core.formats.lexer.LexerToken;
import com.belvovio.comparison.internal.system.array.ArrayBase;

public class IntSetFilter extends TokenFilter {
    private ItemList<Integer> values;

    public IntSetFilter(int... tokens) {
        this.values = new ItemList<>(ArrayBase.toGenericList(ArrayBase.wrap(tokens)));
    }

    @Override
    public boolean matches(LexerToken token) {
        // The set is searched linearly, so an empty set matches nothing and duplicate kinds change
        // nothing.
        return this.values.indexOf(token.getKind()) != -1;
    }
}
