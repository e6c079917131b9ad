/*
 * Appends the rest of the line's tokens to the token-list child of the current element, creating
 * and attaching that child on first use. Lines after the first are preceded by a synthetic newline
 * token, so the list keeps its line breaks.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.core.api.html.markdown.dom.TokenListElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.core.api.html.markdown.lexing.Tokens;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.GeometrySection;
import com.belvovio.comparison.internal.core.api.html.markdown.system.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

class TagAppendHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        TokenListElement element = TypeUtils.tryCast(data.getContext().getCurrentElement().getFirstElementChild(), TokenListElement.class);
        // tryCast returns null when the first element child is missing or is not a
        // TokenListElement, and a new list element is then created.
        if (element == null) {
            element = (TokenListElement)data.getContext().createElement(MarkdownElement.TOKEN_TYPE.getQualifiedName());
            data.getContext().attachElement(element);
        }

        // E.g. lines "a" then "b" give the tokens a, newline, b; the first line gets no leading
        // newline.
        if (element.getTokens().size() != 0) {
            element.getTokens().addItem(Tokens.createNewline(GeometrySection.getEmptyString(), 0, 0, 0, 0));
        }

        InlineState inlineState = data.getState();
        // The terminator is not added, since the loop stops while it is still current.
        while (!TokenUtil.isTerminator(inlineState.getCurrent())) {
            element.getTokens().addItem(inlineState.getStart());
        }
    }
}
