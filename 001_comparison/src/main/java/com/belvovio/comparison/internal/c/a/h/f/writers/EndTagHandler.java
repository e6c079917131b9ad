/*
 * Builds a heading whose level is the length of the marker token, lets PARAGRAPH fill it, then
 * trims trailing whitespace and a closing '#' token from its first child's token list before
 * popping the context. If trimming empties the list, the text element is removed so the heading
 * has no text child.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownHeading;
import com.belvovio.comparison.internal.core.api.html.markdown.dom.TokenListElement;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.collections.generic.ListCollection;
import com.belvovio.comparison.internal.core.api.html.markdown.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

class EndTagHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        // The level is the character count of the token that skipText returns, e.g. a "###" token
        // gives level 3.
        int length = TokenUtil.skipText(data.getState()).getValue().length();
        MarkdownHeading element = (MarkdownHeading)data.getContext().createElement(MarkdownElement.HEADING_TYPE.getQualifiedName());
        element.setHeadingLevel(length);
        data.getContext().addChild(element);
        PARAGRAPH.process(data);
        // The cast requires PARAGRAPH to have made a TokenListElement the heading's first element
        // child.
        TokenListElement textElement = (TokenListElement)element.getFirstElementChild();
        Token last = lastItem(textElement.getTokens());
        // drop trailing whitespace
        if (last != null && last.getType() == 1) {
            textElement.getTokens().removeItem(last);
            last = lastItem(textElement.getTokens());
        }

        // drop a closing '#' sequence preceded by whitespace
        if (last != null && last.getType() == 4 && last.getValue().charAt(0) == '#') {
            // With tokens Title, whitespace, "##", both the "##" and the whitespace are removed; a
            // '#' token not preceded by a whitespace token is kept as part of the text.
            Token beforeLast = itemAt(textElement.getTokens(), textElement.getTokens().size() - 2);
            if (beforeLast != null && beforeLast.getType() == 1) {
                textElement.getTokens().removeItem(last);
                textElement.getTokens().removeItem(beforeLast);
            }
        }

        // Checked after both trims, so a heading made only of a closing '#' run ends up without a
        // text child.
        if (textElement.getTokens().size() == 0) {
            textElement.remove();
        }

        data.getContext().pop();
    }

    /**
     * Returns null when the index is negative, or the list is null or holds no more than index items.
     */
    private Token itemAt(ListCollection<Token> list, int index) {
        return index >= 0 && list != null && list.size() > index ? list.get_Item(index) : null;
    }

    /**
     * Returns null for a null or empty list, so the trimming checks above need no separate size
     * test.
     */
    private Token lastItem(ListCollection<Token> tokens) {
        return tokens != null && tokens.size() > 0 ? tokens.get_Item(tokens.size() - 1) : null;
    }
}
