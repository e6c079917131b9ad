/*
 * Chooses how the next inline token is scanned by reading one character and handing the context to
 * a TokenRule entry point. An autolink at the stream's index is checked first, then whitespace,
 * then punctuation, then end of input, and anything else goes to scanNewline.
 */
package com.belvovio.comparison.internal.c.a.h.f.inline;

import com.belvovio.comparison.internal.engine.html.dom.markdown.chars.CharacterClasses;
import com.belvovio.comparison.internal.engine.html.dom.markdown.factories.LayoutRenderer;
import com.belvovio.comparison.internal.parsing.tokens.AbstractTokenSource;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.engine.html.dom.markdown.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;

public class InlineDispatcher implements LayoutRenderer
{
    @Override
    public final Token apply(final AbstractTokenSource instance)
    {
        // The cast needs an InlineParserContext, whose getTokenFactory hands out this dispatcher;
        // any other source fails with ClassCastException.
        final InlineParserContext context = (InlineParserContext) instance;
        CharStream source = instance.getSource();
        int character = source.read();
        // Tested before the character is examined, so an autolink here takes precedence over
        // whitespace and punctuation.
        if (context.getScanner().isNextOfKind(source.getIndex()))
        {
            return TokenRule.scanPunctuation(context);
        }
        if (CharacterClasses.isWhitespace(character))
        {
            return TokenRule.scanWhitespace(context);
        }
        if (TokenRule.isPunctuation(character))
        {
            return TokenRule.scanString(context);
        }
        // -1 reaches this test only if the whitespace check refused it, since isPunctuation never
        // accepts -1.
        if (-1 == character)
        {
            return TokenImpl.EOF;
        }
        return TokenRule.scanNewline(context);
    }
}
