/*
 * Collects the rest of the line into a pooled builder while tracking whether it is between
 * attributes, inside an unquoted value or inside a quoted value. A small state machine decides
 * when each value ends and puts a backslash in front of quoted string tokens. The collected text
 * is appended once to a freshly pushed TextState's context, and a break element follows when the
 * line ends in a newline. The builder lease is returned through finally even if a cast or lookup
 * throws.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.core.api.html.markdown.lexing.Tokens;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.states.TextState;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.StateRegistry;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

class AttributeHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        // The state is pushed before any token is read, and nothing in this method pops it, so it
        // stays on the stack after the call.
        data.getContext().pushState(new TextState(data.getContext().getCurrentElement()));
        ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();

        try {
            CssStringBuilder builder = (CssStringBuilder)lease.getValue();
            InlineState inlineState = data.getState();
            // 0: before attribute, 1: unquoted value, 2: quoted value
            int state = 0;
            // Overwritten whenever an '=' token is seen; state 2 is only entered right after that
            // overwrite, so the initial single quote is never compared.
            char quote = '\'';

            // Each pass consumes one token with getStart while getCurrent only peeks, so the loop
            // stops on the terminator without consuming it and the newline check below can still
            // read it.
            while (!TokenUtil.isTerminator(inlineState.getCurrent())) {
                Token token = inlineState.getStart();

                switch (state) {
                    case 0:
                        builder.append(token.getValue());
                        // After '=', the peeked next token picks the mode: a single or double
                        // quote is consumed and appended at once and remembered as the closing
                        // quote, while anything else starts an unquoted value, e.g. a=b enters
                        // state 1 with b still pending.
                        if (TokenUtil.startsWithChar(token, '=')) {
                            switch (quote = inlineState.getCurrent().getValue().charAt(0)) {
                                case '\'':
                                case '"':
                                    builder.append(inlineState.getStart().getValue());
                                    state = 2;
                                    break;
                                default:
                                    state = 1;
                                    break;
                            }
                        }
                        break;
                    case 1:
                        switch (token.getType()) {
                            // A type 1 (whitespace) token ends an unquoted value, but it is still
                            // appended below like any other token.
                            case 1:
                                state = 0;
                                break;
                            case 3:
                                // Type 3 tokens are cast to StringToken here; a quoted one gets a
                                // backslash before its value is appended.
                                if (((Tokens.StringToken)token).isQuoted()) {
                                    builder.appendChar('\\');
                                }
                                break;
                        }
                        builder.append(token.getValue());
                        break;
                    case 2:
                        switch (token.getType()) {
                            case 3:
                                if (((Tokens.StringToken)token).isQuoted()) {
                                    builder.appendChar('\\');
                                }
                                break;
                            case 4:
                                // Only a type 4 token whose first character equals the remembered
                                // opening quote returns to state 0; a token starting with the
                                // other quote character leaves the value open.
                                if (token.getValue().charAt(0) == quote) {
                                    state = 0;
                                }
                                break;
                        }
                        builder.append(token.getValue());
                        break;
                }
            }

            data.getContext().appendText(builder.toString());

            // Type 2 is the newline token; a line that ends any other way gets no break element.
            if (inlineState.getCurrent().getType() == 2) {
                data.getContext().addElementOfType(MarkdownElement.BREAK_TYPE);
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    /**
     * Registers names for the values 0, 1 and 2 that the state variable in process takes.
     */
    private static final class AttributeStates extends StateRegistry {
        static {
            register(new Entry(AttributeStates.class, Integer.class) {{
                put("BeforeAttribute", 0L);
                put("AttributeValueUnquoted", 1L);
                put("AttributeValueQuoted", 2L);
            }});
        }
    }
}
