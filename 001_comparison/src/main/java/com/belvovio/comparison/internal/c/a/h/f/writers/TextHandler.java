/*
 * Gathers the tokens up to the next terminator into one pooled string buffer, then appends that
 * text to the builder's context, HTML-escaped as a whole.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.inline.StringToken;
import com.belvovio.comparison.internal.c.a.h.f.markup.TextUtil;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.parsing.Token;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;

class TextHandler extends HtmlHandler {
    @Override
    public void process(final ContentBuilder builder) {
        final ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();
        try {
            final CssStringBuilder buffer = (CssStringBuilder) lease.getValue();
            final InlineState state = builder.getState();
            // The loop stops before taking the terminator. When the first token is already a
            // terminator, appendText still receives an escaped empty string.
            while (!TokenUtil.isTerminator(state.getCurrent())) {
                final Token token = state.getStart();
                StringToken st_;
                // A type 3 token's label wins over its own text, even when the token is quoted; a
                // quoted token without a label is written with a leading backslash.
                if (token.getType() == 3
                        && (st_ = ((StringToken) token)).getLabel() != null) {
                    buffer.append(st_.getLabel());
                } else if (token.getType() == 3
                        && ((StringToken) token).isQuoted()) {
                    buffer.append("\\");
                    buffer.append(token.getValue());
                } else {
                    buffer.append(token.getValue());
                }
            }
            builder.getContext().appendText(TextUtil.escapeHtml(buffer.toString()));
        } finally {
            // Disposing in finally ends the lease whether or not the escaping or the append
            // throws.
            if (lease != null) {
                lease.dispose();
            }
        }
  }
}
