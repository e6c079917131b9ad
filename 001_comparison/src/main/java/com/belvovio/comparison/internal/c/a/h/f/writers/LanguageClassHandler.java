/*
 * Opens a compact code element wrapped in a TokenState, recording in it the width of the line's
 * leading whitespace, and the length and first character of the next token. The word after that
 * token becomes a "language-" class attribute, and everything else up to the terminator is
 * consumed and discarded. The pooled builder lease is returned through finally.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.c.a.h.f.elements.CompactElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.parsing.flow.TokenState;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

class LanguageClassHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();

        try {
            CompactElement element = (CompactElement)data.getContext().createElement(MarkdownElement.CODE_TYPE.getQualifiedName());
            element.setCompact(true);
            TokenState state = new TokenState(element);

            CssStringBuilder builder = (CssStringBuilder)lease.getValue();
            InlineState inlineState = data.getState();
            Token token = inlineState.getStart();
            // The line number holds the leading indent width, 0 when the line has none;
            // TextContentHandler later keeps only the spaces beyond this width on each content
            // line.
            state.setLineNumber(0);

            // leading whitespace token
            if (token.getType() == 1) {
                state.setLineNumber(token.getValue().length());
                token = inlineState.getStart();
            }

            // E.g. with a two-space whitespace token followed by a "~~~" token, the line number is
            // 2, the column number 3 and the current char '~'.
            state.setColumnNumber(token.getValue().length());
            state.setCurrentChar(token.getValue().charAt(0));

            // One whitespace token after that token is skipped so it does not become part of the
            // class name.
            if (inlineState.getCurrent().getType() == 1) {
                inlineState.getStart();
            }

            // Collects tokens until isTextOrTerminator accepts one; that token and everything
            // after it up to the terminator are dropped by the next loop.
            while (!TokenUtil.isTextOrTerminator(inlineState.getCurrent())) {
                builder.append(inlineState.getStart().getValue());
            }

            while (!TokenUtil.isTerminator(inlineState.getCurrent())) {
                inlineState.getStart();
            }

            // The push comes before the class is set, because the attribute goes on the context's
            // current element rather than directly on element.
            data.getContext().push(state);

            String language = builder.toString();
            // An empty word adds no class attribute; a collected "js" gives class "language-js".
            if (!StringUtils.isNullOrEmpty(language)) {
                data.getContext().getCurrentElement().setAttribute("class", StringUtils.concat("language-", language));
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }
}
