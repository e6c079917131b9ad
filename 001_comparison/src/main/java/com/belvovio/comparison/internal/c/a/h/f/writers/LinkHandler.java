/*
 * Parses consecutive link reference definitions from the builder's InlineState and appends one
 * reference element to the context for each. process is a state machine: flags picks which while
 * block runs inside an endless for loop, and each block takes tokens with getStart until it sets
 * another state. A complete definition passes through state 2, which encodes the href, appends the
 * element, saves a new handle and restarts at state 1. Any failure reaches state 3, which disposes
 * the current handle and returns.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.api.html.markdown.runtime.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.elements.LinkElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.inline.StringToken;
import com.belvovio.comparison.internal.c.a.h.f.markup.TextUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.parsing.Token;

class LinkHandler extends HtmlHandler {

    // Reads link reference definitions of the form [name]: href "title"
    @Override
    public void process(final ContentBuilder builder) {
        final InlineState state = builder.getState();
        // A block that leaves flags unchanged just reads another token, which is how token types
        // missing from its switch are passed over.
        int flags = 1;
        Disposable handle = state.save();
        // Set by a type 2 token after the href and cleared by a type 1 token or a closing '>';
        // state 14 uses it to choose between dropping only the title and abandoning the whole
        // definition.
        boolean needsTitleEscaped = false;
        LinkElement anchor = null;
        char quote = 0;
        for (;;) {
            // Only a type 4 token starting with '[' begins a definition; a type -1 or type 3
            // token, or any other type 4 token, ends parsing.
            while (flags == 1) {
                final Token t = state.getStart();
                switch (t.getType()) {
                case -1:
                case 3:
                    flags = 3;
                    break;
                case 4:
                    if (t.getValue().charAt(0) == '[') {
                        flags = 4;
                    } else {
                        flags = 3;
                    }
                    break;
                default:
                    break;
                }
            }
            // Because of this encoding, an href read as 'a b' is appended as 'a%20b'.
            while (flags == 2) {
                anchor.setHref(this.encodeUri(anchor.getHref()));
                builder.getContext().append(anchor);
                handle = state.save();
                flags = 1;
            }
            while (flags == 3) {
                handle.dispose();
                return;
            }
            while (flags == 4) {
                anchor = ((LinkElement) (builder.getContext().createElement(
                        MarkdownElement.REF_TYPE.getQualifiedName())));
                flags = 5;
            }
            // Name text is HTML-escaped token by token and a quoted type 3 token gets a backslash
            // first; a nested '[' or the type -1 token abandons the definition.
            while (flags == 5) {
                final Token t = state.getStart();
                switch (t.getType()) {
                case -1:
                    flags = 3;
                    break;
                case 1:
                case 2:
                    anchor.setName(StringUtils.concat(anchor.getName(),
                            TextUtil.escapeHtml(t.getValue())));
                    break;
                case 3:
                    if (((StringToken) t).isQuoted()) {
                        anchor.setName(StringUtils.concat(anchor.getName(), "\\"));
                    }
                    anchor.setName(StringUtils.concat(anchor.getName(),
                            TextUtil.escapeHtml(t.getValue())));
                    break;
                case 4:
                    if (t.getValue().charAt(0) == '[') {
                        flags = 3;
                        break;
                    }
                    if (t.getValue().charAt(0) == ']') {
                        flags = 6;
                        break;
                    }
                    anchor.setName(StringUtils.concat(anchor.getName(),
                            TextUtil.escapeHtml(t.getValue())));
                    break;
                default:
                    break;
                }
            }
            // A name that strips down to nothing fails; otherwise the token right after ']' must
            // be a type 4 token starting with ':'.
            while (flags == 6) {
                if (TextUtil.stripWhitespace(anchor.getName()).length() == 0) {
                    flags = 3;
                } else {
                    final Token t = state.getStart();
                    if (t.getType() != 4 || t.getValue().charAt(0) != ':') {
                        flags = 3;
                        break;
                    }
                    flags = 7;
                    break;
                }
            }
            // Reads the first href token. A type 4 '<' starts a bracketed href in state 9, and any
            // other type 3 or 4 token starts a bare href in state 8.
            while (flags == 7) {
                final Token t = state.getStart();
                switch (t.getType()) {
                case -1:
                    flags = 3;
                    break;
                case 3:
                    anchor.setHref(StringUtils.concat(anchor.getHref(), t.getValue()));
                    flags = 8;
                    break;
                case 4:
                    if (t.getValue().charAt(0) == '<') {
                        flags = 9;
                        break;
                    }
                    anchor.setHref(StringUtils.concat(anchor.getHref(), t.getValue()));
                    flags = 8;
                    break;
                default:
                    break;
                }
            }
            // A bare href grows with each type 3 and 4 token. Type -1 emits it without a title.
            // Type 1 or 2 moves on to look for a title; type 2 also saves a handle and sets
            // needsTitleEscaped, so a title that later fails is dropped on its own.
            while (flags == 8) {
                final Token t = state.getStart();
                switch (t.getType()) {
                case -1:
                    flags = 2;
                    break;
                case 1:
                    flags = 10;
                    break;
                case 2:
                    needsTitleEscaped = true;
                    flags = 11;
                    handle = state.save();
                    break;
                case 3:
                case 4:
                    anchor.setHref(StringUtils.concat(anchor.getHref(), t.getValue()));
                    break;
                default:
                    break;
                }
            }
            // A second '<', a type 2 token or the type -1 token abandons a bracketed href. A '>'
            // ends it and, through state 10, clears needsTitleEscaped.
            while (flags == 9) {
                final Token t = state.getStart();
                switch (t.getType()) {
                case -1:
                case 2:
                    flags = 3;
                    break;
                case 1:
                case 3:
                    anchor.setHref(StringUtils.concat(anchor.getHref(), t.getValue()));
                    break;
                case 4:
                    if (t.getValue().charAt(0) == '<') {
                        flags = 3;
                        break;
                    }
                    if (t.getValue().charAt(0) == '>') {
                        flags = 10;
                        break;
                    }
                    anchor.setHref(StringUtils.concat(anchor.getHref(), t.getValue()));
                    break;
                default:
                    break;
                }
            }
            while (flags == 10) {
                needsTitleEscaped = false;
                flags = 11;
            }
            // Type -1 emits the element without a title, and each type 2 token moves the saved
            // handle forward. A quote opens the title, and any other type 3 or 4 token goes to
            // state 14.
            while (flags == 11) {
                final Token t = state.getStart();
                switch (t.getType()) {
                case -1:
                    flags = 2;
                    break;
                case 2:
                    needsTitleEscaped = true;
                    handle = state.save();
                    break;
                case 3:
                    flags = 14;
                    break;
                case 4:
                    if (t.getValue().charAt(0) == '\'' || t.getValue().charAt(0) == '"') {
                        quote = t.getValue().charAt(0);
                        flags = 12;
                        break;
                    }
                    flags = 14;
                    break;
                default:
                    break;
                }
            }
            // Type 1 and 2 tokens enter the title unescaped and all others are escaped; reaching
            // type -1 before the closing quote goes to state 14.
            while (flags == 12) {
                final Token t = state.getStart();
                switch (t.getType()) {
                case -1:
                    flags = 14;
                    break;
                case 1:
                case 2:
                    anchor.setTitle(StringUtils.concat(anchor.getTitle(), t.getValue()));
                    break;
                case 3:
                    anchor.setTitle(StringUtils.concat(anchor.getTitle(),
                            TextUtil.escapeHtml(t.getValue())));
                    break;
                case 4:
                    // Only the quote character that opened the title closes it.
                    if (t.getValue().charAt(0) == quote) {
                        flags = 13;
                        break;
                    }
                    anchor.setTitle(StringUtils.concat(anchor.getTitle(),
                            TextUtil.escapeHtml(t.getValue())));
                    break;
                default:
                    break;
                }
            }
            // Only a type 2 or type -1 token may follow the closing quote for the definition to
            // complete.
            while (flags == 13) {
                final Token t = state.getStart();
                switch (t.getType()) {
                case -1:
                case 2:
                    flags = 2;
                    break;
                case 3:
                case 4:
                    flags = 14;
                    break;
                default:
                    break;
                }
            }
            // With needsTitleEscaped clear, the whole definition is abandoned. With it set, the
            // title is removed, the handle saved at the last type 2 token is disposed and the
            // element is still emitted. Example: href '/x', a type 2 token, then '"', title text
            // and type -1 appends a link to '/x' with no title.
            while (flags == 14) {
                if (!needsTitleEscaped) {
                    flags = 3;
                } else {
                    anchor.removeAttribute("title");
                    handle.dispose();
                    flags = 2;
                }
            }
        }
    }
}
