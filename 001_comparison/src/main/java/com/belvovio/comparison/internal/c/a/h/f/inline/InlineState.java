/*
 * Inline token sequence with a cursor: start, end and current token, a save and restore pair for
 * backtracking, and matchLiteral, which moves the cursor over tokens that spell a given text.
 */
package com.belvovio.comparison.internal.c.a.h.f.inline;

import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.html.dom.markdown.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenSpan;

public interface InlineState extends ItemCollection<Token>, TokenSpan
{
    Token getStart();

    Token getEnd();

    Token getCurrent();

    Disposable save();

    void restore();

    boolean matchLiteral(String literal);
}
