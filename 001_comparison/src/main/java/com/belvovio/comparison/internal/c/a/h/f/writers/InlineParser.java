/*
 * Turns the inline tokens of one Markdown block into DOM nodes under the builder's current
 * element, then pairs emphasis delimiters into emphasis, strong and strikethrough elements.
 * process runs one switch-driven state machine over a stack of ParserState objects. The bottom
 * TextBlockState gathers plain text line by line. Each construct that may fail (bracketed links
 * and references, '!' links, code spans, raw HTML, task-list checkboxes) pushes its own state,
 * which saves the token position when it is created. A construct that completes pops itself and
 * hands its node to the state below through addNode; one that fails pops, returns the input to its
 * saved position through release, and emits its opening marker as literal text so the tokens after
 * it are read again. processEmphasis runs on each finished link or bracket node and finally on the
 * whole block, rebuilding the children with matched delimiter runs replaced by nested elements.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.engine.html.dom.names.Elements;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.core.engine.html.dom.traversal.filters.NodeFilter;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.core.engine.html.markdown.chars.CharClassifier;
import com.belvovio.comparison.internal.c.a.h.f.elements.CompactElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.LineBreakElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.LinkElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.core.engine.html.markdown.elements.MarkdownHtmlElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownImage;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownLink;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownTextNode;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineToken;
import com.belvovio.comparison.internal.core.engine.html.markdown.lexer.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.c.a.h.f.nodes.DisposableBase;
import com.belvovio.comparison.internal.c.a.h.f.xml.StringBuilderPools;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.operators.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.ColorScheme;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.EnumBase;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.NotSupportedException;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.collections.generic.DoublyLinkedList;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.collections.generic.ListNode;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.collections.generic.NodeStack;
import com.belvovio.comparison.internal.core.engine.html.markdown.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.markup.TextUtil;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

import java.util.Iterator;

/**
 * Every ParserState is created inside a call to process, so separate calls share nothing but the
 * fixed RAW_TEXT_ELEMENTS list.
 */
class InlineParser extends HtmlHandler {
    /**
     * Tag names that make an otherwise well-formed opening tag fail in state 24. For example
     * '<script>' is emitted as an escaped '<' followed by ordinary text instead of an HTML node.
     * The name tested is the raw text after the leading '<', so the match is on the characters as
     * they were typed.
     */
    private static ElementList<String> RAW_TEXT_ELEMENTS = new ElementList<String>();

    static {
        RAW_TEXT_ELEMENTS.addItem("title");
        RAW_TEXT_ELEMENTS.addItem("textarea");
        RAW_TEXT_ELEMENTS.addItem("style");
        RAW_TEXT_ELEMENTS.addItem("xmp");
        RAW_TEXT_ELEMENTS.addItem("iframe");
        RAW_TEXT_ELEMENTS.addItem("noembed");
        RAW_TEXT_ELEMENTS.addItem("noframes");
        RAW_TEXT_ELEMENTS.addItem("script");
        RAW_TEXT_ELEMENTS.addItem("plaintext");
    }

    // State machine over the inline tokens; the state code lives on the parser state on top of the stack.
    @Override
    public void process(final ContentBuilder builder) {
        // The same InlineState backs every ParserState, and each ParserState constructor saves its
        // current position. getStart consumes the next token. getCurrent is used to look at a
        // token before deciding, and the states that use it call getStart afterwards to consume
        // it.
        InlineState inline = builder.getState();
        // The state code of the top entry selects the case below. Pushing a state makes the next
        // pass run that state's initial code. Popping makes the loop resume the state underneath
        // at the code it held before the push, so a nested construct's result lands in the
        // enclosing state through addNode.
        StateStack state = new StateStack();
        Token token;
        // Only the base TextBlockState sets this, on the end token in state 2. An end token seen
        // by a nested state sends that state to its failure case first. The stack therefore
        // unwinds to the base before the loop can stop.
        boolean accepted = false;

        // State 1 starts a line and state 2 reads tokens for it. This base state is never popped,
        // so every peekState call below has at least this entry to return.
        state.pushState(new TextBlockState(builder, 1));
        while (!accepted) {
            switch (state.getState()) {
                case 1: {
                    // Appends the line break prepared by the previous finishBlock, if there is
                    // one, before the new line's nodes. On the first pass nothing is pending, so
                    // nothing is added.
                    state.peekState().getTextBlock().reset();
                    state.setState(2);
                    break;
                }
                case 2: {
                    // Token types as this method uses them: -1 ends the input, 1 is added
                    // unescaped and is trimmed as whitespace elsewhere, 2 ends a line, 3 is a
                    // string token that is HTML-escaped, 4 is a punctuation run dispatched on its
                    // first character, and 6 is an autolink entity token. A token of any other
                    // type matches no case, so it is dropped and the next token is read.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            // The last line is flushed, but the loop stops before state 1 runs
                            // again. The break that finishBlock prepares here is therefore never
                            // appended after the block's last line.
                            state.peekState().getTextBlock().finishBlock();
                            state.setState(1);
                            accepted = true;
                            break;
                        }
                        case 1: {
                            state.peekState().getTextBlock().addNode(builder.getContext().createTextNode(token.getValue()));
                            break;
                        }
                        case 2: {
                            // A line end flushes the collected nodes. State 1 then appends the
                            // break chosen by finishBlock before the next line's nodes are
                            // collected.
                            state.peekState().getTextBlock().finishBlock();
                            state.setState(1);
                            break;
                        }
                        case 3: {
                            state.peekState().getTextBlock().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 4: {
                            // Only the first character picks the construct, while the whole run
                            // stays in the token value. For example '**' reaches the delimiter
                            // branch as one token of length 2.
                            switch (token.getValue().charAt(0)) {
                                case '[': {
                                    XmlElement2 parentElement = builder.getContext().getCurrentElement().getParentElement();
                                    // A '[' tries a task-list checkbox only as the very first
                                    // content of a list item. The current element must still be
                                    // empty and must be the first child of a parent tagged as a
                                    // list item, as with '- [x] done'. Everywhere else it opens a
                                    // bracket.
                                    if ((builder.getContext().getCurrentElement().getChildren().getLength() == 0) && ((parentElement.getFirstChild() == builder.getContext().getCurrentElement()) && (parentElement.getTagNameKey() == MarkdownElement.LIST_ITEM_TYPE))) {
                                        state.pushState(new CheckboxState(builder, 59));
                                    } else {
                                        state.pushState(new BracketState(builder, 3));
                                    }
                                    break;
                                }
                                case '!': {
                                    // The '!' is not yet committed. State 34 requires a '[' next;
                                    // otherwise that state fails and the '!' is emitted as text.
                                    state.pushState(new LinkState(builder, 34));
                                    break;
                                }
                                case '<': {
                                    // State 19 decides between comment, processing instruction,
                                    // CDATA, declaration and ordinary tag forms.
                                    state.pushState(new RawTagState(builder, 19));
                                    break;
                                }
                                case '`': {
                                    // State 15 records the opening run's length before any content
                                    // is read.
                                    state.pushState(new CodeSpanState(builder, 15));
                                    break;
                                }
                                case '*':
                                case '_':
                                case '~': {
                                    // Emphasis markers become delimiter elements that carry the
                                    // raw run. processEmphasis later matches them by character and
                                    // length, and turns unmatched runs back into plain text.
                                    MarkdownTextNode textNode = (MarkdownTextNode) builder.getContext().createElement(MarkdownElement.DELIMITER_TYPE.getName());
                                    textNode.setNodeValue(token.getValue());
                                    state.peekState().getTextBlock().addNode(textNode);
                                    break;
                                }
                                default: {
                                    // Any other punctuation run is plain text, HTML-escaped.
                                    state.peekState().getTextBlock().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                                    break;
                                }
                            }
                            break;
                        }
                        case 6: {
                            // An autolink becomes a link node. Its href is the token's auto prefix
                            // plus the escaped value, URI-encoded afterwards. Its visible text is
                            // the escaped value without the prefix.
                            MarkdownImage linkElement = (MarkdownImage) builder.getContext().createElement(MarkdownElement.LINK_TYPE.getName());
                            String val = TextUtil.escapeHtml(token.getValue());
                            linkElement.setHref(StringUtils.concat(((InlineToken.EntityToken) token).getAutoPrefix(), val));
                            linkElement.setHref(encodeUri(linkElement.getHref()));
                            linkElement.appendChild(builder.getContext().createTextNode(val));
                            state.peekState().addNode(linkElement);
                            // skip the tokens covered by the autolink
                            for (; inline.getStart().getStopIndex() != token.getStopIndex(); ) {

                            }
                            break;
                        }
                    }
                    break;
                }
                case 3: {
                    // Opens a bracketed label. It creates the node that will hold the label text
                    // and counts this '[' as one open bracket. State 4 closes the label when that
                    // count returns to zero.
                    state.peekState().getBracket().createBracketNode();
                    state.peekState().getBracket().getCounter().setCount(state.peekState().getBracket().getCounter().getCount() + 1);
                    state.setState(4);
                    break;
                }
                case 4:
                case 5: {
                    // States 4 and 5 both collect label text into the bracket's children. Code 5
                    // is only set after a line end, and the two codes behave the same.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1: {
                            state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                            break;
                        }
                        case 2: {
                            // A line end inside the label flushes the nodes collected so far into
                            // the label node and drops a whitespace-only edge node. A label can
                            // therefore span several lines.
                            state.peekState().getBracket().finishBracket();
                            state.setState(5);
                            break;
                        }
                        case 3: {
                            // A backslash-escaped character keeps an escape element in front of
                            // its text. getLabelText later turns that element back into a
                            // backslash when the label is looked up as a reference.
                            if (((InlineToken.StringToken) token).isQuoted()) {
                                state.peekState().addNode(builder.getContext().createElement(MarkdownElement.ESCAPE_TYPE.getName()));
                            }
                            state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '!': {
                                    // Nested constructs push their own state. When they finish,
                                    // the bracket is on top again, so their node is added to this
                                    // bracket's children.
                                    state.pushState(new LinkState(builder, 34));
                                    break;
                                }
                                case '<': {
                                    state.pushState(new RawTagState(builder, 19));
                                    break;
                                }
                                case '`': {
                                    state.pushState(new CodeSpanState(builder, 15));
                                    break;
                                }
                                case '*':
                                case '_':
                                case '~': {
                                    // Delimiters inside a label stay elements here.
                                    // processEmphasis on the finished bracket node pairs them
                                    // within the label only.
                                    MarkdownTextNode textNode = (MarkdownTextNode) builder.getContext().createElement(MarkdownElement.DELIMITER_TYPE.getName());
                                    textNode.setNodeValue(token.getValue());
                                    state.peekState().addNode(textNode);
                                    break;
                                }
                                case ']': {
                                    // Runs count by their length, so ']]' closes two levels at
                                    // once. Example '[a [b] c]' with no definition for 'b': the
                                    // inner bracket fails, state 14 raises this count to 2, the
                                    // re-read ']' after 'b' lowers it to 1 and is kept as text,
                                    // and the final ']' reaches 0 and ends the label.
                                    state.peekState().getBracket().getCounter().setCount(state.peekState().getBracket().getCounter().getCount() - token.getValue().length());
                                    if (state.peekState().getBracket().getCounter().getCount() == 0) {
                                        state.peekState().getBracket().finishBracket();
                                        state.setState(6);
                                    } else {
                                        state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                                    }
                                    break;
                                }
                                case '[': {
                                    // A nested '[' starts a separate bracket attempt. If it
                                    // succeeds as a link, state 13 makes this outer bracket fail.
                                    // If it fails, state 14 adds a literal '[' here and raises
                                    // this bracket's count.
                                    state.pushState(new BracketState(builder, 3));
                                    break;
                                }
                                default: {
                                    state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                                    break;
                                }
                            }
                            break;
                        }
                        case 6: {
                            MarkdownImage linkElement = (MarkdownImage) builder.getContext().createElement(MarkdownElement.LINK_TYPE.getName());
                            String val = TextUtil.escapeHtml(token.getValue());
                            linkElement.setHref(StringUtils.concat(((InlineToken.EntityToken) token).getAutoPrefix(), val));
                            linkElement.setHref(encodeUri(linkElement.getHref()));
                            linkElement.appendChild(builder.getContext().createTextNode(val));
                            state.peekState().addNode(linkElement);
                            // skip the tokens covered by the autolink
                            for (; inline.getStart().getStopIndex() != token.getStopIndex(); ) {

                            }
                            break;
                        }
                        case -1: {
                            // Reaching the end of input before the closing ']' fails the bracket
                            // in state 14.
                            state.setState(14);
                            break;
                        }
                    }
                    break;
                }
                case 6: {
                    // Looks before consuming. Only an opening '(' is taken, so any other token
                    // stays in the input for the reference states that start at 46.
                    token = inline.getCurrent();
                    if ((token.getType() == 4) && (token.getValue().charAt(0) == '(')) {
                        inline.getStart();
                        // The parenthesis depth starts at 1 for the '(' just consumed. State 8
                        // completes the destination when a ')' brings it back to 0.
                        state.peekState().getBracket().getCounter().setLevel(state.peekState().getBracket().getCounter().getLevel() + 1);
                        state.setState(7);
                    } else {
                        state.setState(46);
                    }
                    break;
                }
                case 7: {
                    // Start of an inline destination. Whitespace and line-end tokens match no case
                    // and are skipped, so '( url )' is accepted. '()' goes straight to state 13
                    // with an empty destination.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 3: {
                            // A leading string piece is appended HTML-escaped.
                            state.peekState().getBracket().setBracketDestination(StringUtils.concat(state.peekState().getBracket().getBracketDestination(), TextUtil.escapeHtml(token.getValue())));
                            state.setState(8);
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case ')': {
                                    state.setState(13);
                                    break;
                                }
                                case '<': {
                                    // '<' selects the angle-bracket form of state 9, which allows
                                    // whitespace inside the destination until '>'.
                                    state.setState(9);
                                    break;
                                }
                                default: {
                                    // Any other punctuation starts a bare destination.
                                    state.peekState().getBracket().setBracketDestination(StringUtils.concat(state.peekState().getBracket().getBracketDestination(), token.getValue()));
                                    state.setState(8);
                                    break;
                                }
                            }
                            break;
                        }
                        case -1: {
                            state.setState(14);
                            break;
                        }
                    }
                    break;
                }
                case 8: {
                    // Bare destination. Whitespace or a line end ends it and moves on to an
                    // optional title. Balanced parentheses stay part of it: with tokens a, (, b,
                    // ), c, ) the depth goes 1, 2, 1, 0 and the destination becomes 'a(b)c'.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1:
                        case 2: {
                            state.setState(10);
                            break;
                        }
                        case 3: {
                            state.peekState().getBracket().setBracketDestination(StringUtils.concat(state.peekState().getBracket().getBracketDestination(), token.getValue()));
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '(': {
                                    state.peekState().getBracket().getCounter().setLevel(state.peekState().getBracket().getCounter().getLevel() + 1);
                                    state.peekState().getBracket().setBracketDestination(StringUtils.concat(state.peekState().getBracket().getBracketDestination(), token.getValue()));
                                    break;
                                }
                                case ')': {
                                    // A ')' that brings the depth to 0 closes the whole link and
                                    // is not part of the destination.
                                    state.peekState().getBracket().getCounter().setLevel(state.peekState().getBracket().getCounter().getLevel() - 1);
                                    if (state.peekState().getBracket().getCounter().getLevel() != 0) {
                                        state.peekState().getBracket().setBracketDestination(StringUtils.concat(state.peekState().getBracket().getBracketDestination(), token.getValue()));
                                    } else {
                                        state.setState(13);
                                    }
                                    break;
                                }
                                default: {
                                    state.peekState().getBracket().setBracketDestination(StringUtils.concat(state.peekState().getBracket().getBracketDestination(), token.getValue()));
                                    break;
                                }
                            }
                            break;
                        }
                        case -1: {
                            state.setState(14);
                            break;
                        }
                    }
                    break;
                }
                case 9: {
                    // Inside '<...>' whitespace is kept and a '>' ends the destination. A line end
                    // or the end of input fails the bracket, so an angle destination must stay on
                    // one line.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1:
                        case 3: {
                            state.peekState().getBracket().setBracketDestination(StringUtils.concat(state.peekState().getBracket().getBracketDestination(), token.getValue()));
                            break;
                        }
                        case 4: {
                            if (token.getValue().charAt(0) == '>') {
                                state.setState(10);
                            } else {
                                state.peekState().getBracket().setBracketDestination(StringUtils.concat(state.peekState().getBracket().getBracketDestination(), token.getValue()));
                            }
                            break;
                        }
                        case -1:
                        case 2: {
                            state.setState(14);
                            break;
                        }
                    }
                    break;
                }
                case 10: {
                    // After the destination, whitespace is skipped and ')' completes the link. A
                    // title may open with '"', ''' or '('. For '(' the stored closing delimiter is
                    // ')'. A string token here means text after the destination, which fails the
                    // bracket.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case ')': {
                                    state.setState(13);
                                    break;
                                }
                                case '"':
                                case '\'': {
                                    state.peekState().getBracket().setBracketDelimiter(token.getValue().charAt(0));
                                    state.setState(11);
                                    break;
                                }
                                case '(': {
                                    state.peekState().getBracket().setBracketDelimiter(')');
                                    state.setState(11);
                                    break;
                                }
                                default: {
                                    state.setState(14);
                                    break;
                                }
                            }
                            break;
                        }
                        case -1:
                        case 3: {
                            state.setState(14);
                            break;
                        }
                    }
                    break;
                }
                case 11: {
                    // Title text is HTML-escaped and accumulates, line ends included. It stops at
                    // a punctuation token whose first character equals the stored delimiter.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1:
                        case 3: {
                            state.peekState().getBracket().setBracketTitle(StringUtils.concat(state.peekState().getBracket().getBracketTitle(), TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 2: {
                            state.peekState().getBracket().setBracketTitle(StringUtils.concat(state.peekState().getBracket().getBracketTitle(), TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 4: {
                            // Only the first character of the run is compared with the delimiter.
                            if (token.getValue().charAt(0) == state.peekState().getBracket().getBracketDelimiter()) {
                                state.setState(12);
                            } else {
                                state.peekState().getBracket().setBracketTitle(StringUtils.concat(state.peekState().getBracket().getBracketTitle(), TextUtil.escapeHtml(token.getValue())));
                            }
                            break;
                        }
                        case -1: {
                            state.setState(14);
                            break;
                        }
                    }
                    break;
                }
                case 12: {
                    // Only ')' may follow the title, with whitespace skipped before it. Any other
                    // punctuation, a string or the end of input fails.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 4: {
                            if (token.getValue().charAt(0) == ')') {
                                state.setState(13);
                            } else {
                                state.setState(14);
                            }
                            break;
                        }
                        case -1:
                        case 3: {
                            state.setState(14);
                            break;
                        }
                    }
                    break;
                }
                case 13: {
                    // The completed bracket is popped first, so peekState now shows the enclosing
                    // state. Inside another bracket the link is discarded and the enclosing
                    // bracket goes to its failure state, so links cannot nest inside link text. A
                    // '!' LinkState or the base state receives the node instead.
                    BracketState bracket = state.popState().getBracket();
                    try {
                        if (TypeUtils.isInstance(state.peekState(), BracketState.class)) {
                            state.setState(14);
                        } else {
                            // Emphasis is resolved inside the link text before the node goes to
                            // its parent. The parent's own pass later treats the whole link as one
                            // sibling.
                            MarkdownImage image = bracket.getBracketNode();
                            image.setHref(encodeUri(image.getHref()));
                            processEmphasis(image);
                            state.peekState().addNode(image);
                        }
                    } finally {
                        if (bracket != null) {
                            // Disposes the popped state's resources. Every pop site disposes in a
                            // finally block, so this also happens when building or adding the node
                            // throws.
                            bracket.dispose();
                        }
                    }
                    break;
                }
                case 14: {
                    // Bracket failure. The input returns to where the bracket was pushed, just
                    // after its '['. The '[' is emitted as text, and the tokens that followed are
                    // parsed again by the enclosing state.
                    ParserState failed = state.popState();
                    try {
                        failed.release();
                        state.peekState().addNode(builder.getContext().createTextNode("["));
                        if (TypeUtils.isInstance(state.peekState(), BracketState.class)) {
                            // When the enclosing state is itself a bracket, its counter is raised
                            // by one. The ']' that matched this literal '[' is then kept as text
                            // instead of closing the enclosing label, as in the example at state
                            // 4.
                            state.peekState().getBracket().getCounter().setLevel(state.peekState().getBracket().getCounter().getLevel() + 1);
                        }
                    } finally {
                        if (failed != null) {
                            failed.dispose();
                        }
                    }
                    break;
                }
                case 15: {
                    // The code span closes only on a backtick run of exactly this recorded length.
                    // For example '``a`b``' keeps the single backtick as content.
                    state.peekState().getCodeSpan().setBacktickCount(inline.getEnd().getValue().length());
                    state.setState(16);
                    break;
                }
                case 16: {
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1: {
                            // addToken may drop this whitespace token when whitespace was the
                            // previous token.
                            state.peekState().getCodeSpan().addToken(token);
                            break;
                        }
                        case 2: {
                            // A line end inside a code span becomes a single space token.
                            state.peekState().getCodeSpan().addSpace();
                            break;
                        }
                        case 3: {
                            // In a one-backtick span, an escaped backtick token means the source
                            // had a backslash right before a backtick. Backslash escapes do not
                            // apply inside code spans, so a literal backslash is added and that
                            // backtick closes the span. Source `a\` gives code a\.
                            if ((token.getValue().charAt(0) == '`') && (state.peekState().getCodeSpan().getBacktickCount() == 1)) {
                                state.peekState().getCodeSpan().addToken(InlineToken.createString("\\", 0, 0, 0, 0));
                                state.setState(17);
                            } else {
                                // A string token with a label is replaced by a new string token
                                // that holds the label text at the same line and position.
                                if (((InlineToken.StringToken) token).getLabel() != null) {
                                    state.peekState().getCodeSpan().addToken(InlineToken.createString(((InlineToken.StringToken) token).getLabel(), token.getLine(), token.getCharPositionInLine(), token.getStartIndex(), token.getStopIndex()));
                                } else {
                                    state.peekState().getCodeSpan().addToken(token);
                                }
                            }
                            break;
                        }
                        case 4: {
                            // Backtick runs of any other length are kept as content.
                            if ((token.getValue().charAt(0) == '`') && (token.getValue().length() == state.peekState().getCodeSpan().getBacktickCount())) {
                                state.setState(17);
                            } else {
                                state.peekState().getCodeSpan().addToken(token);
                            }
                            break;
                        }
                        case -1: {
                            // Unclosed at the end of input. State 18 emits the opening backticks
                            // as text and the rest is read again.
                            state.setState(18);
                            break;
                        }
                    }
                    break;
                }
                case 17: {
                    // On success the span's tokens are turned into a code element for the
                    // enclosing state. Emphasis delimiters never form inside it because no
                    // delimiter elements are created in state 16.
                    CodeSpanState codeState = state.popState().getCodeSpan();
                    try {
                        state.peekState().addNode(codeState.createCodeNode());
                    } finally {
                        if (codeState != null) {
                            codeState.dispose();
                        }
                    }
                    break;
                }
                case 18: {
                    CodeSpanState codeSpanState = state.popState().getCodeSpan();
                    try {
                        codeSpanState.release();
                        // The literal text is rebuilt from the recorded count, for example three
                        // backticks for a '```' opener.
                        state.peekState().addNode(builder.getContext().createTextNode(StringUtils.repeat('`', codeSpanState.getBacktickCount())));
                    } finally {
                        if (codeSpanState != null) {
                            codeSpanState.dispose();
                        }
                    }
                    break;
                }
                case 19: {
                    // The '<' was consumed in state 2, so the raw buffer starts with it. The
                    // special forms are then tried by literal lookahead in order: comment,
                    // processing instruction, CDATA, then a '!ELEMENT' declaration. Anything else
                    // is parsed as an opening or closing tag from state 23.
                    state.peekState().getRawTag().appendRaw("<");
                    if (inline.matchLiteral("!--")) {
                        state.peekState().getRawTag().appendRaw("!--");
                        state.setState(54);
                    } else if (inline.matchLiteral("?")) {
                        state.peekState().getRawTag().appendRaw("?");
                        state.setState(56);
                    } else if (inline.matchLiteral("![CDATA[")) {
                        state.peekState().getRawTag().appendRaw("![CDATA[");
                        state.setState(57);
                    } else if (inline.matchLiteral("!ELEMENT")) {
                        state.peekState().getRawTag().appendRaw("!ELEMENT");
                        state.setState(58);
                    } else {
                        state.setState(23);
                    }
                    break;
                }
                case 20: {
                    // Raw HTML failure. The input returns to just after the '<', an escaped '<' is
                    // emitted, and the following tokens are read as ordinary inline content.
                    ParserState failed = state.popState();
                    try {
                        failed.release();
                        state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml("<")));
                    } finally {
                        if (failed != null) {
                            failed.dispose();
                        }
                    }
                    break;
                }
                case 21: {
                    // On success the whole buffered source, markers included, becomes the
                    // unescaped text child of one HTML element.
                    RawTagState rawTag = state.popState().getRawTag();
                    try {
                        state.peekState().addNode(rawTag.createHtmlNode());
                    } finally {
                        if (rawTag != null) {
                            rawTag.dispose();
                        }
                    }
                    break;
                }
                case 22: {
                    // After a '/' in a tag only '>' may follow, as in '<br/>'. Anything else
                    // fails.
                    token = inline.getStart();
                    if ((token.getType() == 4) && (token.getValue().charAt(0) == '>')) {
                        state.peekState().getRawTag().appendRaw(token.getValue());
                        state.setState(21);
                    } else {
                        state.setState(20);
                    }
                    break;
                }
                case 23: {
                    // First token after '<'. A string starting with an ASCII letter begins an
                    // opening tag name and '/' begins a closing tag. Whitespace, a line end, the
                    // end of input or other punctuation fail, so '< a>' is not a tag.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1:
                        case 1:
                        case 2: {
                            state.setState(20);
                            break;
                        }
                        case 3: {
                            if (CharClassifier.isAsciiLetter(token.getValue().charAt(0))) {
                                state.peekState().getRawTag().appendRaw(token.getValue());
                                state.setState(24);
                            } else {
                                state.setState(20);
                            }
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '_':
                                case ':': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    break;
                                }
                                case '/': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(25);
                                    break;
                                }
                                default: {
                                    state.setState(20);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 24: {
                    // The tag name continues through strings and '-'. Whitespace or a line end
                    // moves on to attributes, and '/' expects '>' next.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            state.setState(26);
                            break;
                        }
                        case 3: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '-': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    break;
                                }
                                case '/': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(22);
                                    break;
                                }
                                case '>': {
                                    // The name is the buffer minus its leading '<', taken before
                                    // '>' is appended. A buffer of '<script' gives 'script', which
                                    // is listed in RAW_TEXT_ELEMENTS, so the tag fails and is
                                    // emitted as text.
                                    String tagName = StringUtils.substring(state.peekState().getRawTag().getRawText(), 1);
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    if (RAW_TEXT_ELEMENTS.containsItem(tagName)) {
                                        state.setState(20);
                                    } else {
                                        state.setState(21);
                                    }
                                    break;
                                }
                                default: {
                                    state.setState(20);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 25: {
                    // Closing tag. The name, '-' and whitespace are collected and '>' completes
                    // it. A line end, the end of input or any other punctuation fails.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 3: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '-': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    break;
                                }
                                case '>': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(21);
                                    break;
                                }
                                default: {
                                    state.setState(20);
                                    break;
                                }
                            }
                            break;
                        }
                        case -1:
                        case 2: {
                            state.setState(20);
                            break;
                        }
                    }
                    break;
                }
                case 26: {
                    // Between attributes, whitespace and line ends are kept. A string, ':' or '_'
                    // starts an attribute name, and '/' or '>' end the tag.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 3: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            state.setState(27);
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '/': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(22);
                                    break;
                                }
                                case '>': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(21);
                                    break;
                                }
                                case ':':
                                case '_': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(27);
                                    break;
                                }
                                default: {
                                    state.setState(20);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 27: {
                    // Attribute name. Strings and '-', '.', ':', '_' extend it and '=' starts a
                    // value. Whitespace moves to state 28, where another name or a spaced '=' may
                    // follow.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            state.setState(28);
                            break;
                        }
                        case 3: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '-':
                                case '.':
                                case ':':
                                case '_': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    break;
                                }
                                case '/': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(22);
                                    break;
                                }
                                case '=': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(29);
                                    break;
                                }
                                case '>': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(21);
                                    break;
                                }
                                default: {
                                    state.setState(20);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 28: {
                    // After an attribute name and whitespace, either '=' introduces its value or a
                    // string, ':' or '_' begins the next attribute. Other punctuation fails.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 3: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            state.setState(27);
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '/': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(22);
                                    break;
                                }
                                case '>': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(21);
                                    break;
                                }
                                case ':':
                                case '_': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(27);
                                    break;
                                }
                                case '=': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(29);
                                    break;
                                }
                                default: {
                                    state.setState(20);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 29: {
                    // Value start. Whitespace before the value is kept. '"' or ''' opens a quoted
                    // value, and a string or other punctuation starts an unquoted one. '=' or '>'
                    // right after '=' fail, so 'a=>' is rejected.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 3: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            state.setState(30);
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '"': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(32);
                                    break;
                                }
                                case '\'': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(31);
                                    break;
                                }
                                case '/': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(22);
                                    break;
                                }
                                case '=':
                                case '>': {
                                    state.setState(20);
                                    break;
                                }
                                default: {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(30);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 30: {
                    // Unquoted value. It ends at whitespace (back to state 26), '/' or '>'. The
                    // characters '"', ''', '<', '=' and '`' are not allowed in it and fail the
                    // tag.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            state.setState(26);
                            break;
                        }
                        case 3: {
                            // A backslash-escaped character is written back with its backslash, so
                            // the raw HTML keeps the source characters as they were typed.
                            if (((InlineToken.StringToken) token).isQuoted()) {
                                state.peekState().getRawTag().appendRaw("\\");
                            }
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                case '\'':
                                case '<':
                                case '=':
                                case '`': {
                                    state.setState(20);
                                    break;
                                }
                                case '/': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(22);
                                    break;
                                }
                                case '>': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(21);
                                    break;
                                }
                                default: {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 31: {
                    // A single-quoted value runs until a ''' token, across line ends. Only the end
                    // of input fails it.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 3: {
                            // Backslashes are not escapes in HTML. An escaped ''' is therefore
                            // written back as backslash and quote, and it still closes the value.
                            if (((InlineToken.StringToken) token).isQuoted()) {
                                state.peekState().getRawTag().appendRaw("\\");
                                if (token.getValue().charAt(0) == '\'') {
                                    state.setState(33);
                                }
                            }
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '\'': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(33);
                                    break;
                                }
                                default: {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 32: {
                    // A double-quoted value behaves like the single-quoted one, closing on '"'.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            break;
                        }
                        case 3: {
                            // A string token with a label contributes the label text instead of
                            // its value.
                            if (((InlineToken.StringToken) token).getLabel() != null) {
                                state.peekState().getRawTag().appendRaw(((InlineToken.StringToken) token).getLabel());
                            } else {
                                if (((InlineToken.StringToken) token).isQuoted()) {
                                    state.peekState().getRawTag().appendRaw("\\");
                                    if (token.getValue().charAt(0) == '"') {
                                        state.setState(33);
                                    }
                                }
                                state.peekState().getRawTag().appendRaw(token.getValue());
                            }
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '"': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(33);
                                    break;
                                }
                                default: {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 33: {
                    // After a quoted value, whitespace is required before another attribute. A
                    // string here fails, so 'a="1"b' is rejected, while '/', '>' or whitespace
                    // continue.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(20);
                            break;
                        }
                        case 1:
                        case 2: {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                            state.setState(26);
                            break;
                        }
                        case 3: {
                            state.setState(20);
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '/': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(22);
                                    break;
                                }
                                case '>': {
                                    state.peekState().getRawTag().appendRaw(token.getValue());
                                    state.setState(21);
                                    break;
                                }
                                default: {
                                    state.setState(20);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 34: {
                    // '!' must be followed directly by '['. Then the link node is created and one
                    // open bracket is counted.
                    token = inline.getStart();
                    if ((token.getType() == 4) && (token.getValue().charAt(0) == '[')) {
                        state.peekState().getLinkState().createLinkNode();
                        state.peekState().getLinkState().getCounter().setCount(state.peekState().getLinkState().getCounter().getCount() + 1);
                        state.setState(37);
                    } else {
                        state.setState(36);
                    }
                    break;
                }
                case 35: {
                    // Unlike state 13, this success does not check the enclosing state, so the
                    // node is always handed to the state below.
                    LinkState linkState = state.popState().getLinkState();
                    try {
                        MarkdownLink linkNode = linkState.getLinkNode();
                        linkNode.setHref(encodeUri(linkNode.getHref()));
                        processEmphasis(linkNode);
                        state.peekState().addNode(linkNode);
                    } finally {
                        if (linkState != null) {
                            linkState.dispose();
                        }
                    }
                    break;
                }
                case 36: {
                    // LinkState failure. The input returns to just after the '!', and only '!' is
                    // emitted. The following '[' is then parsed again and may open an ordinary
                    // bracket.
                    ParserState failed = state.popState();
                    try {
                        failed.release();
                        state.peekState().addNode(builder.getContext().createTextNode("!"));
                    } finally {
                        if (failed != null) {
                            failed.dispose();
                        }
                    }
                    break;
                }
                case 37:
                case 38: {
                    // States 37 and 38 collect the text of a '!' construct. Here a nested '['
                    // pushes a bracket whose success is kept, because state 13 only refuses when
                    // the state below is a BracketState. A bracketed link can therefore sit inside
                    // this text.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1: {
                            state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                            break;
                        }
                        case 2: {
                            state.peekState().getLinkState().finishLink();
                            state.setState(38);
                            break;
                        }
                        case 3: {
                            state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case ']': {
                                    // Same closing-by-count rule as state 4. Only the ']' that
                                    // brings the count to 0 ends the text.
                                    state.peekState().getLinkState().getCounter().setCount(state.peekState().getLinkState().getCounter().getCount() - token.getValue().length());
                                    if (state.peekState().getLinkState().getCounter().getCount() == 0) {
                                        state.peekState().getLinkState().finishLink();
                                        state.setState(39);
                                    } else {
                                        state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                                    }
                                    break;
                                }
                                case '[': {
                                    state.pushState(new BracketState(builder, 3));
                                    break;
                                }
                                case '!': {
                                    state.pushState(new LinkState(builder, 34));
                                    break;
                                }
                                case '`': {
                                    state.pushState(new CodeSpanState(builder, 15));
                                    break;
                                }
                                case '*':
                                case '_':
                                case '~': {
                                    MarkdownTextNode textNode = (MarkdownTextNode) builder.getContext().createElement(MarkdownElement.DELIMITER_TYPE.getName());
                                    textNode.setNodeValue(token.getValue());
                                    state.peekState().addNode(textNode);
                                    break;
                                }
                                default: {
                                    state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                                    break;
                                }
                            }
                            break;
                        }
                        case -1: {
                            state.setState(36);
                            break;
                        }
                    }
                    break;
                }
                case 39: {
                    // Looks before consuming. '(' starts an inline destination; anything else
                    // leads to the reference forms from state 50.
                    token = inline.getCurrent();
                    if ((token.getType() == 4) && (token.getValue().charAt(0) == '(')) {
                        inline.getStart();
                        state.peekState().getLinkState().getCounter().setLevel(state.peekState().getLinkState().getCounter().getLevel() + 1);
                        state.setState(40);
                    } else {
                        state.setState(50);
                    }
                    break;
                }
                case 40: {
                    // Mirrors state 7 for a '!' link. Whitespace is skipped, ')' gives an empty
                    // destination, '<' selects the angle form, and a first string piece is
                    // escaped.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case ')': {
                                    state.setState(35);
                                    break;
                                }
                                case '<': {
                                    state.setState(42);
                                    break;
                                }
                                default: {
                                    state.peekState().getLinkState().setLinkDestination(StringUtils.concat(state.peekState().getLinkState().getLinkDestination(), token.getValue()));
                                    state.setState(41);
                                    break;
                                }
                            }
                            break;
                        }
                        case 3: {
                            state.peekState().getLinkState().setLinkDestination(StringUtils.concat(state.peekState().getLinkState().getLinkDestination(), TextUtil.escapeHtml(token.getValue())));
                            state.setState(41);
                            break;
                        }
                        case -1: {
                            state.setState(36);
                            break;
                        }
                    }
                    break;
                }
                case 41: {
                    // Mirrors state 8. Parenthesis depth keeps balanced '(' and ')' in the
                    // destination, and whitespace or a line end moves on to the title.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case ')': {
                                    state.peekState().getLinkState().getCounter().setLevel(state.peekState().getLinkState().getCounter().getLevel() - 1);
                                    if (state.peekState().getLinkState().getCounter().getLevel() != 0) {
                                        state.peekState().getLinkState().setLinkDestination(StringUtils.concat(state.peekState().getLinkState().getLinkDestination(), token.getValue()));
                                    } else {
                                        state.setState(35);
                                    }
                                    break;
                                }
                                case '(': {
                                    state.peekState().getLinkState().getCounter().setLevel(state.peekState().getLinkState().getCounter().getLevel() + 1);
                                    state.peekState().getLinkState().setLinkDestination(StringUtils.concat(state.peekState().getLinkState().getLinkDestination(), token.getValue()));
                                    break;
                                }
                                default: {
                                    state.peekState().getLinkState().setLinkDestination(StringUtils.concat(state.peekState().getLinkState().getLinkDestination(), token.getValue()));
                                    break;
                                }
                            }
                            break;
                        }
                        case 3: {
                            state.peekState().getLinkState().setLinkDestination(StringUtils.concat(state.peekState().getLinkState().getLinkDestination(), token.getValue()));
                            break;
                        }
                        case 1:
                        case 2: {
                            state.setState(43);
                            break;
                        }
                        case -1: {
                            state.setState(36);
                            break;
                        }
                    }
                    break;
                }
                case 42: {
                    // Mirrors state 9. The angle destination may contain whitespace but no line
                    // end.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1:
                        case 2: {
                            state.setState(36);
                            break;
                        }
                        case 1:
                        case 3: {
                            state.peekState().getLinkState().setLinkDestination(StringUtils.concat(state.peekState().getLinkState().getLinkDestination(), token.getValue()));
                            break;
                        }
                        case 4: {
                            if (token.getValue().charAt(0) == '>') {
                                state.setState(43);
                            } else {
                                state.peekState().getLinkState().setLinkDestination(StringUtils.concat(state.peekState().getLinkState().getLinkDestination(), token.getValue()));
                            }
                            break;
                        }
                    }
                    break;
                }
                case 43: {
                    // Mirrors state 10. After the destination a ')' completes the link or a quote
                    // or '(' opens a title, and a string token fails.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1:
                        case 3: {
                            state.setState(36);
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case ')': {
                                    state.setState(35);
                                    break;
                                }
                                case '"':
                                case '\'': {
                                    state.peekState().getLinkState().setLinkDelimiter(token.getValue().charAt(0));
                                    state.setState(44);
                                    break;
                                }
                                case '(': {
                                    state.peekState().getLinkState().setLinkDelimiter(')');
                                    state.setState(44);
                                    break;
                                }
                                default: {
                                    state.setState(36);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 44: {
                    // Mirrors state 11. The title is HTML-escaped and accumulates until the stored
                    // delimiter.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1:
                        case 3: {
                            state.peekState().getLinkState().setLinkTitle(StringUtils.concat(state.peekState().getLinkState().getLinkTitle(), TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 2: {
                            state.peekState().getLinkState().setLinkTitle(StringUtils.concat(state.peekState().getLinkState().getLinkTitle(), TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 4: {
                            if (token.getValue().charAt(0) == state.peekState().getLinkState().getLinkDelimiter()) {
                                state.setState(45);
                            } else {
                                state.peekState().getLinkState().setLinkTitle(StringUtils.concat(state.peekState().getLinkState().getLinkTitle(), TextUtil.escapeHtml(token.getValue())));
                            }
                            break;
                        }
                        case -1: {
                            state.setState(36);
                            break;
                        }
                    }
                    break;
                }
                case 45: {
                    // Mirrors state 12. Only ')' may follow the title.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 4: {
                            if (token.getValue().charAt(0) == ')') {
                                state.setState(35);
                            } else {
                                state.setState(36);
                            }
                            break;
                        }
                        case -1:
                        case 3: {
                            state.setState(36);
                            break;
                        }
                    }
                    break;
                }
                case 46: {
                    // No '(' after the label. A second '[' opens an explicit reference label (full
                    // reference); otherwise the label itself is looked up in state 49 (shortcut
                    // reference).
                    token = inline.getCurrent();
                    if ((token.getType() == 4) && (token.getValue().charAt(0) == '[')) {
                        inline.getStart();
                        state.peekState().getBracket().getCounter().setCount(state.peekState().getBracket().getCounter().getCount() + 1);
                        state.setState(47);
                    } else {
                        state.setState(49);
                    }
                    break;
                }
                case 47: {
                    // Runs with the first token of the reference label and creates the separate
                    // label node that finishBracket fills from now on. An immediate ']' leaves it
                    // empty, so getLabelText falls back to the bracket text: '[foo][]' looks up
                    // 'foo'.
                    state.peekState().getBracket().createBracketLabel();
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(14);
                            break;
                        }
                        case 1: {
                            state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                            state.setState(48);
                            break;
                        }
                        case 2: {
                            state.peekState().getBracket().finishBracket();
                            state.setState(48);
                            break;
                        }
                        case 3: {
                            if (((InlineToken.StringToken) token).isQuoted()) {
                                state.peekState().addNode(builder.getContext().createElement(MarkdownElement.ESCAPE_TYPE.getName()));
                            }
                            state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                            state.setState(48);
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '[': {
                                    // A '[' inside the reference label adds its length to the open
                                    // count and is kept as text.
                                    state.peekState().getBracket().getCounter().setCount(state.peekState().getBracket().getCounter().getCount() + token.getValue().length());
                                    state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                                    state.setState(48);
                                    break;
                                }
                                case ']': {
                                    // An immediate ']' closes the empty label without checking the
                                    // count.
                                    state.peekState().getBracket().getCounter().setCount(state.peekState().getBracket().getCounter().getCount() - token.getValue().length());
                                    state.peekState().getBracket().finishBracket();
                                    state.setState(49);
                                    break;
                                }
                                default: {
                                    state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                                    state.setState(48);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 48: {
                    // Continues the reference label until a ']' brings the count to zero. A line
                    // end flushes the collected nodes into the label node.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(14);
                            break;
                        }
                        case 1: {
                            state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                            break;
                        }
                        case 2: {
                            state.peekState().getBracket().finishBracket();
                            break;
                        }
                        case 3: {
                            if (((InlineToken.StringToken) token).isQuoted()) {
                                state.peekState().addNode(builder.getContext().createElement(MarkdownElement.ESCAPE_TYPE.getName()));
                            }
                            state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case '[': {
                                    state.peekState().getBracket().getCounter().setCount(state.peekState().getBracket().getCounter().getCount() + token.getValue().length());
                                    state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                                    break;
                                }
                                case ']': {
                                    state.peekState().getBracket().getCounter().setCount(state.peekState().getBracket().getCounter().getCount() - token.getValue().length());
                                    if (state.peekState().getBracket().getCounter().getCount() == 0) {
                                        state.peekState().getBracket().finishBracket();
                                        state.setState(49);
                                    } else {
                                        state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                                    }
                                    break;
                                }
                                default: {
                                    state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 49: {
                    // The label text, with escape elements turned back into backslashes, is looked
                    // up among the document's reference definitions. A hit marks the node as a
                    // reference link and completes it through state 13; a miss fails the bracket.
                    LinkElement linkElement = builder.getContext().getReferences().findReference(state.peekState().getBracket().getLabelText());
                    if (linkElement != null) {
                        state.peekState().getBracket().setBracketType("reference");
                        state.peekState().getBracket().addBracketReference(linkElement);
                        state.setState(13);
                    } else {
                        state.setState(14);
                    }
                    break;
                }
                case 50: {
                    // Same choice as state 46 for a '!' construct: a second '[' gives an explicit
                    // label, otherwise the text itself is looked up.
                    token = inline.getCurrent();
                    if ((token.getType() == 4) && (token.getValue().charAt(0) == '[')) {
                        inline.getStart();
                        state.peekState().getLinkState().getCounter().setCount(state.peekState().getLinkState().getCounter().getCount() + 1);
                        state.setState(51);
                    } else {
                        state.setState(53);
                    }
                    break;
                }
                case 51: {
                    // Creates the separate label node, which finishLink fills from now on instead
                    // of the link node.
                    state.peekState().getLinkState().createLinkLabel();
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(36);
                            break;
                        }
                        case 1: {
                            state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                            state.setState(52);
                            break;
                        }
                        case 2: {
                            state.peekState().getLinkState().finishLink();
                            state.setState(52);
                            break;
                        }
                        case 3: {
                            state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                            state.setState(52);
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case ']': {
                                    state.peekState().getLinkState().finishLink();
                                    state.setState(53);
                                    break;
                                }
                                default: {
                                    state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                                    state.setState(52);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 52: {
                    // Continues the explicit label of a '!' construct until ']'. No count is kept
                    // here, so the first ']' ends it.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case -1: {
                            state.setState(36);
                            break;
                        }
                        case 1: {
                            state.peekState().addNode(builder.getContext().createTextNode(token.getValue()));
                            break;
                        }
                        case 2: {
                            state.peekState().getLinkState().finishLink();
                            break;
                        }
                        case 3: {
                            state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        case 4: {
                            switch (token.getValue().charAt(0)) {
                                case ']': {
                                    state.peekState().getLinkState().finishLink();
                                    state.setState(53);
                                    break;
                                }
                                default: {
                                    state.peekState().addNode(builder.getContext().createTextNode(TextUtil.escapeHtml(token.getValue())));
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case 53: {
                    // getLinkTextContent prefers the explicit label's text when it is not blank
                    // and otherwise falls back to the link text. For example '![foo][]' looks up
                    // 'foo'.
                    LinkElement linkElement = builder.getContext().getReferences().findReference(state.peekState().getLinkState().getLinkTextContent());
                    if (linkElement != null) {
                        state.peekState().getLinkState().setLinkType("reference");
                        state.peekState().getLinkState().addReference(linkElement);
                        state.setState(35);
                    } else {
                        state.setState(36);
                    }
                    break;
                }
                case 54: {
                    // Right after '<!--', a '>' or '->' is not a valid comment start and fails.
                    // Otherwise the next token is appended and the body is scanned in state 55.
                    if (inline.matchLiteral(">") || inline.matchLiteral("->")) {
                        state.setState(20);
                    } else {
                        state.peekState().getRawTag().appendRaw(inline.getStart().getValue());
                        state.setState(55);
                    }
                    break;
                }
                case 55: {
                    // The body ends at '-->'. A '--' anywhere else fails the comment, and so does
                    // the end of input. '-->' must be tried first because '--' is its prefix.
                    if (inline.matchLiteral("-->")) {
                        state.peekState().getRawTag().appendRaw("-->");
                        state.setState(21);
                    } else if (inline.matchLiteral("--")) {
                        state.setState(20);
                    } else {
                        token = inline.getStart();
                        if (token == TokenImpl.EOF) {
                            state.setState(20);
                        } else {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                        }
                    }
                    break;
                }
                case 56: {
                    // Processing instruction, CDATA and declaration bodies (states 56 to 58) take
                    // any tokens until their terminator. Only the end of input fails them.
                    if (inline.matchLiteral("?>")) {
                        state.peekState().getRawTag().appendRaw("?>");
                        state.setState(21);
                    } else {
                        token = inline.getStart();
                        if (token == TokenImpl.EOF) {
                            state.setState(20);
                        } else {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                        }
                    }
                    break;
                }
                case 57: {
                    if (inline.matchLiteral("]]>")) {
                        state.peekState().getRawTag().appendRaw("]]>");
                        state.setState(21);
                    } else {
                        token = inline.getStart();
                        if (token == TokenImpl.EOF) {
                            state.setState(20);
                        } else {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                        }
                    }
                    break;
                }
                case 58: {
                    if (inline.matchLiteral(">")) {
                        state.peekState().getRawTag().appendRaw(">");
                        state.setState(21);
                    } else {
                        token = inline.getStart();
                        if (token == TokenImpl.EOF) {
                            state.setState(20);
                        } else {
                            state.peekState().getRawTag().appendRaw(token.getValue());
                        }
                    }
                    break;
                }
                case 59: {
                    // First token after the checkbox '['. Whitespace passes only when
                    // TokenUtil.isLongerThan(token, 1) is false, meaning unchecked; an 'x' or 'X'
                    // string means checked. Anything else abandons the checkbox.
                    token = inline.getStart();
                    switch (token.getType()) {
                        case 1: {
                            state.setState(TokenUtil.isLongerThan(token, 1) ? 62 : 60);
                            break;
                        }
                        case 3: {
                            if ("x".equals(token.getValue()) || "X".equals(token.getValue())) {
                                state.peekState().getCheckbox().setChecked(true);
                                state.setState(60);
                            } else {
                                state.setState(62);
                            }
                            break;
                        }
                        default: {
                            state.setState(62);
                            break;
                        }
                    }
                    break;
                }
                case 60: {
                    // The marker must then close at once with a token starting with ']'.
                    state.setState(TokenUtil.startsWithChar(inline.getStart(), ']') ? 61 : 62);
                    break;
                }
                case 61: {
                    // Looks one token ahead without consuming it. Disposing the save handle
                    // returns the input to this point, so the text after the marker stays for the
                    // base state. A checkbox needs a following token that TokenUtil reports as
                    // text and not as a terminator.
                    Disposable save = inline.save();
                    try {
                        if (!TokenUtil.isText(inline.getStart()) || TokenUtil.isTerminator(inline.getStart())) {
                            state.setState(62);
                        } else {
                            state.setState(63);
                        }
                    } finally {
                        if (save != null) {
                            save.dispose();
                        }
                    }
                    break;
                }
                case 62: {
                    // Checkbox failure. The input returns to just after the '[' and a BracketState
                    // is pushed in its place. That state saves the same position and parses the
                    // '[' as an ordinary bracket from state 3.
                    ParserState failed = state.popState();
                    try {
                        failed.release();
                        state.pushState(new BracketState(builder, 3));
                    } finally {
                        if (failed != null) {
                            failed.dispose();
                        }
                    }
                    break;
                }
                case 63: {
                    // The checkbox becomes an input element in the base state. The ']' and the
                    // tokens before it are not kept as text.
                    CheckboxState checkbox = state.popState().getCheckbox();
                    try {
                        state.peekState().addNode(checkbox.createInput());
                    } finally {
                        if (checkbox != null) {
                            checkbox.dispose();
                        }
                    }
                    break;
                }
            }
        }
        // Emphasis for the whole block runs last, after every nested link node has already been
        // processed on its own children.
        processEmphasis((MarkdownElement) builder.getContext().getCurrentElement());
    }

    /**
     * Pairs delimiter runs among the direct children of parent and rebuilds those children. Each
     * run gets flags from its neighbours, openers and closers are matched into Entry records, and
     * the old children are re-appended with matched parts replaced by nested elements and
     * unmatched parts as plain text. Nodes inside other child elements are not examined here.
     */
    private static void processEmphasis(final MarkdownElement parent) {
        // The children are captured before the parent is emptied, and the rebuild walks this
        // array.
        Node2[] oldChildren = parent.getChildNodes().toArray();
        DoublyLinkedList<DelimiterRun> delimiters = new DoublyLinkedList<DelimiterRun>();

        Iterator iterator = collectDelimiters(parent.getChildren()).iterator();
        while (iterator.hasNext()) {
            MarkdownTextNode t = (MarkdownTextNode) iterator.next();
            DelimiterRun run = new DelimiterRun();
            run.setNode(t);
            // 0: nothing, 1: punctuation, 2: letter, digit or inline element
            int before = 0;
            int after = 0;

            // A missing neighbour, a text neighbour that is empty or ends in whitespace, or any
            // other kind of element leaves the side at 0.
            if (t.getPreviousSibling() != null) {
                if (TypeUtils.isInstance(t.getPreviousSibling(), Text2.class) ||
                    TypeUtils.isInstance(t.getPreviousSibling(), MarkdownTextNode.class)) {
                    Node2 previous = t.getPreviousSibling();
                    if ((previous != null) && (previous.getNodeValue().length() != 0)) {
                        char prev = previous.getNodeValue().charAt(previous.getNodeValue().length() - 1);
                        if (isPunctuation(prev)) {
                            before = 1;
                        } else if (Character.isLetterOrDigit(prev)) {
                            before = 2;
                        }
                    }
                } else if (TypeUtils.isInstance(t.getPreviousSibling(), CompactElement.class) ||
                           TypeUtils.isInstance(t.getPreviousSibling(), MarkdownImage.class)) {
                    // Inline elements of these two types count like letters, so a '*' right after
                    // such an element can close.
                    before = 2;
                }
            }
            if (t.getNextSibling() != null) {
                if (TypeUtils.isInstance(t.getNextSibling(), Text2.class) ||
                    TypeUtils.isInstance(t.getNextSibling(), MarkdownTextNode.class)) {
                    Node2 next = t.getNextSibling();
                    if ((next != null) && (next.getNodeValue().length() != 0)) {
                        char nx = next.getNodeValue().charAt(0);
                        if (isPunctuation(nx)) {
                            after = 1;
                        } else if (Character.isLetterOrDigit(nx)) {
                            after = 2;
                        }
                    }
                } else if (TypeUtils.isInstance(t.getNextSibling(), CompactElement.class) ||
                           TypeUtils.isInstance(t.getNextSibling(), MarkdownImage.class)) {
                    after = 2;
                }
            }
            // flags: 2 ignore, 4 can open, 8 can close
            if ((run.getNode().getNodeValue().charAt(0) == '_') && (before == 2) && (after == 2)) {
                run.setFlags(run.getFlags() | 2);
            }
            // A run can open when what follows is at least as strong as what precedes it. ' *a' (0
            // before, 2 after) can only open, 'a* ' can only close, 'a*b' (2 and 2) can do both,
            // and ' * ' can do neither.
            if ((after != 0) && (after >= before)) {
                run.setFlags(run.getFlags() | 4);
            }
            if ((before != 0) && (before >= after)) {
                run.setFlags(run.getFlags() | 8);
            }

            // Character and length come from the run's node value, so '***' gives '*' and 3.
            run.setChar(t.getNodeValue().charAt(0));
            run.setLength(t.getNodeValue().length());
            delimiters.add(run);
        }

        // All children are detached here and put back from oldChildren below. A delimiter node
        // itself is never re-appended; only text or elements built from its run are.
        while (parent.getFirstChild() != null) {
            parent.removeChild(parent.getFirstChild());
        }

        // Each pass either marks an opener as ignored or uses at least one character from both an
        // opener and a closer, so the loop ends. Example '***a**b*': the first pass pairs '***'
        // with '**' at size 2, leaving one '*' on the opener, and the second pass pairs that '*'
        // with the final '*' at size 1.
        for (; ; ) {
            ListNode<DelimiterRun> first = findFirstOpener(delimiters);
            if (first == null) {
                break;
            }

            ListNode<DelimiterRun> closer = findCloser(first);
            if (closer == null) {
                // No closer for this opener. It is flagged ignored so that findFirstOpener moves
                // past it on the next pass.
                first.getValue().setFlags(first.getValue().getFlags() | 2);
                continue;
            }

            // The opener actually used is the nearest eligible one before the closer, which may
            // come after the first opener. In '*a *b*' the second '*' pairs with the closer, and
            // the first one is left as text.
            ListNode<DelimiterRun> opener = findOpenerBackward(closer);
            // size is the smaller remaining length, capped at 2. 1 means emphasis and 2 strong, so
            // a triple run needs two passes.
            int size = opener.getValue().getRemainingLength() < closer.getValue().getRemainingLength()
                       ? opener.getValue().getRemainingLength()
                       : closer.getValue().getRemainingLength();
            if (size > 2) {
                size = 2;
            }
            // The weights of these entries reduce each run's remaining length.
            opener.getValue().getEntries().addItem(new DelimiterRun.Entry(opener.getValue(), size, 4));
            closer.getValue().getEntries().addItem(new DelimiterRun.Entry(closer.getValue(), size, 8));
        }

        // p is the insertion point. Opener entries descend into a new element, and closer entries
        // climb back to its parent.
        XmlElement2 p = parent;

        for (Node2 node : oldChildren) {
            // Elements tagged as delimiters are rebuilt from their runs. Everything else, text and
            // other elements, is appended as is at the current insertion point.
            if ((node.getNodeType() == 1) && ((XmlElement2) node).getTagNameKey() == MarkdownElement.DELIMITER_TYPE) {
                DelimiterRun run = findRun(delimiters, (MarkdownTextNode) node);

                // A run that was never matched goes back as plain text of its original characters.
                if ((run != null) && (run.getEntries() != null) && (run.getEntries().size() == 0)) {
                    p.appendChild(p.getOwnerDocument().createTextNode(StringUtils.repeat(run.getChar(), run.getLength())));
                    continue;
                }

                // If the run's first match made it an opener, its unmatched characters are written
                // before the elements it opens; for a closer they are written after the elements
                // it closes. In '***a**' this writes '*' and then opens strong.
                boolean first = (run != null) && (run.getEntries().get(0).isOpenerEntry());
                if (first && (run.getRemainingLength() > 0)) {
                    p.appendChild(p.getOwnerDocument().createTextNode(StringUtils.repeat(run.getChar(), run.getRemainingLength())));
                }
                if (run != null) {
                    // Entries are replayed newest first. For an opener matched twice, the later
                    // pair opens first and so encloses the earlier one: '***a**b*' yields an
                    // emphasis element holding strong(a) followed by b.
                    for (int i = run.getEntries().size() - 1; i >= 0; i--) {
                        DelimiterRun.Entry e = run.getEntries().get(i);
                        if (e.isOpenerEntry()) {
                            HtmlElementName tagName = null;
                            // '~' pairs always give strikethrough. For '*' and '_', weight 1 gives
                            // emphasis and weight 2 gives strong.
                            if (e.getRun().getChar() == '~') {
                                tagName = Elements.STRIKETHROUGH;
                            } else if (e.getWeight() == 1) {
                                tagName = Elements.EMPHASIS;
                            } else if (e.getWeight() == 2) {
                                tagName = Elements.STRONG;
                            }
                            if (tagName != null) {
                                p = (XmlElement2) p.appendChild(p.getOwnerDocument().createElement(tagName.getName()));
                            }
                        } else {
                            // A closer entry ends the innermost open element by moving back to its
                            // parent.
                            p = p.getParentElement();
                        }
                    }
                }
                if (!first && (run != null) && (run.getRemainingLength() > 0)) {
                    p.appendChild(p.getOwnerDocument().createTextNode(StringUtils.repeat(run.getChar(), run.getRemainingLength())));
                }
            } else {
                // Non-delimiter nodes land inside whatever emphasis element is open at this point.
                p.appendChild(node);
            }
        }
    }

    /**
     * ASCII punctuation, tested as the four code point ranges 33-47, 58-64, 91-96 and 123-126.
     * Characters outside them count only through Character.isLetterOrDigit at the call sites.
     */
    private static boolean isPunctuation(final char c) {
        return CharClassifier.isInRange(c, 33, 47) ||
               CharClassifier.isInRange(c, 58, 64) ||
               CharClassifier.isInRange(c, 91, 96) ||
               CharClassifier.isInRange(c, 123, 126);
    }

    /**
     * Linear search by node identity through all runs. It returns null when the node was not
     * collected as a delimiter.
     */
    private static DelimiterRun findRun(DoublyLinkedList<DelimiterRun> source, final MarkdownTextNode node) {
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            DelimiterRun run = (DelimiterRun) iterator.next();
            if (run.getNode() == node) {
                return run;
            }
        }
        return null;
    }

    /**
     * Keeps, in child order, the children whose tag key equals the delimiter type and which are
     * MarkdownTextNode instances. This is the order in which DelimiterRun entries are added to the
     * list.
     */
    private static ElementList<MarkdownTextNode> collectDelimiters(final NamedNodeListBase nodes) {
        ElementList<MarkdownTextNode> delimiters = new ElementList<>();

        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            XmlElement2 x = (XmlElement2) iterator.next();

            if ((x.getNodeType() == 1) && x.getTagNameKey().equalsByHash(MarkdownElement.DELIMITER_TYPE) && (x instanceof MarkdownTextNode)) {
                delimiters.add((MarkdownTextNode) x);
            }
        }

        return delimiters;
    }

    /**
     * Returns the first run in list order that is not ignored, can open and still has unmatched
     * characters. It returns null when none remain, which ends the matching loop.
     */
    private static ListNode<DelimiterRun> findFirstOpener(final DoublyLinkedList<DelimiterRun> delimiters) {
        ListNode<DelimiterRun> l = delimiters.getHead();

        for (; l != null;) {
            if (((l.getValue().getFlags() & 2) == 0) &&
                ((l.getValue().getFlags() & 4) == 4) &&
                l.getValue().isOpener() &&
                (l.getValue().getRemainingLength() > 0)) {
                break;
            }

            l = l.getNext();
        }

        return l;
    }

    /**
     * Walks forward from the opener to the first run with the same character that can close and
     * has characters left. Rule of three: when the lengths differ and sum to a multiple of 3, a
     * closer that can also open is rejected. So opener '*' (length 1) and a '**' (length 2) that
     * can both open and close do not pair. Lengths here are full run lengths, not what remains.
     */
    private static ListNode<DelimiterRun> findCloser(final ListNode<DelimiterRun> opener) {
        ListNode<DelimiterRun> op = opener.getNext();
        char c = opener.getValue().getChar();
        int l = opener.getValue().getLength();

        for (; op != null;) {
            DelimiterRun run = op.getValue();

            if ((run.getFlags() & 2) == 0 &&
                (run.getFlags() & 8) == 8 &&
                (run.getRemainingLength() > 0) &&
                run.getChar() == c &&
                ((run.getLength() == l) || ((run.getLength() + l) % 3) != 0 || (run.getFlags() & 4) == 0)) {
                break;
            }

            op = op.getNext();
        }
        return op;
    }

    /**
     * Mirror of findCloser, walking back from the closer. The candidate needs the same character,
     * the open flag and characters left, and the rule of three is applied with the candidate's own
     * close flag.
     */
    private static ListNode<DelimiterRun> findOpenerBackward(final ListNode<DelimiterRun> closer) {
        ListNode<DelimiterRun> op = closer.getPrevious();
        char c = closer.getValue().getChar();
        int l = closer.getValue().getLength();

        for (; op != null;) {
            DelimiterRun run = op.getValue();

            if ((run.getFlags() & 2) == 0 &&
                (run.getFlags() & 4) == 4 &&
                run.getRemainingLength() > 0 &&
                run.getChar() == c &&
                ((run.getLength() == l) ||
                 (run.getLength() + l) % 3 != 0 ||
                 (run.getFlags() & 8) == 0)) {
                break;
            }

            op = op.getPrevious();
        }
        return op;
    }


    /**
     * Names the flag bits that processEmphasis and the search helpers test as the integer literals
     * 2, 4 and 8.
     */
    @ColorScheme
    private static final class DelimiterFlags extends EnumBase {
        static {
            EnumBase.register(new EnumBase.ConstantDefinition(DelimiterFlags.class, Integer.class) {
                {
                    defineValue("NONE", 0L);
                    defineValue("IGNORE", 2L);
                    defineValue("OPEN", 4L);
                    defineValue("CLOSE", 8L);
                }
            });
        }
    }

    /**
     * Matching record for one delimiter element: its character and original length, the flag bits
     * set in processEmphasis, and the Entry list of every pair it joined, in match order.
     */
    private static class DelimiterRun {
        private MarkdownTextNode node;
        private char character;
        private int length;
        private int flags;
        private ElementList<DelimiterRun.Entry> entries;

        /**
         * Starts with an empty entry list, so a run that is never matched reports its full length
         * as remaining.
         */
        public DelimiterRun() {
            setEntries(new ElementList<DelimiterRun.Entry>());
        }

        public final MarkdownTextNode getNode() {
            return node;
        }

        public final void setNode(MarkdownTextNode value) {
            node = value;
        }

        public final char getChar() {
            return character;
        }

        public final void setChar(char value) {
            character = value;
        }

        public final int getLength() {
            return length;
        }

        public final void setLength(int value) {
            length = value;
        }

        /**
         * Original length minus the weights of all pairs made so far. '***' after a size-2 and a
         * size-1 pair has 0 left.
         */
        public final int getRemainingLength() {
            return getLength() - sumWeights(getEntries());
        }

        private int sumWeights(final ElementList<DelimiterRun.Entry> entries) {
            int sum = 0;

            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                sum += ((DelimiterRun.Entry) iterator.next()).getWeight();
            }

            return sum;
        }

        public final int getFlags() {
            return flags;
        }

        public final void setFlags(int value) {
            flags = value;
        }

        public final ElementList<DelimiterRun.Entry> getEntries() {
            return entries;
        }

        public final void setEntries(ElementList<DelimiterRun.Entry> value) {
            entries = value;
        }

        /**
         * Tests only the open bit. Ignored runs are filtered separately by the callers.
         */
        public final boolean isOpener() {
            return (getFlags() & 4) == 4;
        }

        /**
         * One side of one matched pair: the run it belongs to, its weight (the size passed in, 1
         * or 2) and whether it opens, decoded from the same 4 bit used for run flags.
         */
        public static class Entry {
            private boolean opener;
            private boolean closer;
            private int weight;
            private DelimiterRun run;

            public Entry(final DelimiterRun run, final int size, final int flags) {
                setRun(run);
                setSize(size);
                setOpener((flags & 4) == 4);
                setCloser((flags & 8) == 8);
            }

            public final boolean isOpenerEntry() {
                return opener;
            }

            private void setOpener(boolean value) {
                opener = value;
            }

            private void setCloser(boolean value) {
                closer = value;
            }

            public final int getWeight() {
                return weight;
            }

            private void setSize(int value) {
                weight = value;
            }

            public final DelimiterRun getRun() {
                return run;
            }

            private void setRun(DelimiterRun value) {
                run = value;
            }
        }
    }

    /**
     * Counter used by BracketState and LinkState for the open '[' brackets of a label and for
     * parentheses in an inline destination.
     */
    private static class ParseCounter {
        private int value = 0;
        private int level = 0;

        public final int getCount() {
            return value;
        }

        public final void setCount(int value) {
            this.value = value;
        }

        public final int getLevel() {
            return value;
        }

        public final void setLevel(int value) {
            this.value = value;
        }
    }

    /**
     * Base state. It collects one line's nodes and on finishBlock appends them to the builder's
     * current element. The break for that line is held back until reset, so no break follows the
     * block's last line.
     */
    private static class TextBlockState extends ParserState {
        private final ElementList<Node2> children = new ElementList<Node2>();
        private LineBreakElement lineBreak = null;
        /**
         * A trailing backslash text node that caused a hard break. It stays in the output until
         * reset removes it from the current element.
         */
        private Node2 trailingBackslash;

        public TextBlockState(final ContentBuilder builder, final int stateCode) {
            super(builder, stateCode);
        }

        @Override
        public void addNode(final Node2 node) {
            children.addItem(node);
        }

        /**
         * Called at the start of every line by state 1.
         */
        public final void reset() {
            if (lineBreak != null) {
                getContext().getContext().appendNode(lineBreak);
            }

            // The backslash that produced a hard break is removed once the break is appended, so
            // 'a\' followed by a line end renders as 'a' plus a hard break.
            if (trailingBackslash != null) {
                getContext().getContext().getCurrentElement().removeChild(trailingBackslash);
            }

            lineBreak = null;
            trailingBackslash = null;
        }

        public final void finishBlock() {
            // Created on every call. Its type becomes 'hard' when the line ends with two or more
            // whitespace characters or a backslash; otherwise it keeps the element's default type.
            lineBreak = (LineBreakElement) getContext().getContext().createElement(MarkdownElement.BREAK_TYPE.getName());

            if (children.size() != 0) {
                Node2 child = children.get_Item(0);
                // Node type 3 is a text node. Leading whitespace of the line is dropped.
                if ((child.getNodeType() == 3) && ((Text2) child).isWhitespaceOnly()) {
                    children.removeItem(child);
                }

                if (children.size() != 0) {
                    child = children.get_Item(children.size() - 1);

                    if ((child.getNodeType() == 3) && ((Text2) child).isWhitespaceOnly()) {
                        // 'foo' followed by two spaces sets a hard break, while a single trailing
                        // space is only dropped.
                        if (child.getNodeValue().length() >= 2) {
                            lineBreak.setBreakType("hard");
                        }
                        children.removeItem(child);
                    } else if ((child.getNodeType() == 3) && "\\".equals(((Text2) child).getData())) {
                        lineBreak.setBreakType("hard");
                        trailingBackslash = child;
                    }
                }
            }

            // Nodes go straight to the current element in collection order, and emphasis pairing
            // waits for the block-wide processEmphasis.
            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    Node2 node = (Node2) iterator.next();
                    getContext().getContext().appendNode(node);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Cleared so that each line starts empty.
            children.clear();
        }

        @Override
        public TextBlockState getTextBlock() {
            return this;
        }
    }

    /**
     * State for a '[ ]' or '[x]' task marker, holding only whether it was checked.
     */
    private static class CheckboxState extends ParserState {
        private boolean aChecked;

        public CheckboxState(final ContentBuilder context, final int stateCode) {
            super(context, stateCode);
        }

        @Override
        public CheckboxState getCheckbox() {
            return this;
        }

        /**
         * Builds a disabled checkbox input, adding the 'checked' attribute only for an 'x' or 'X'
         * marker.
         */
        public final MarkdownElement createInput() {
            MarkdownElement input = getContext().getContext().createElement(MarkdownElement.INPUT_TYPE.getName());

            if (isChecked()) {
                input.setAttribute("checked", StringUtils.EMPTY_ATTRIBUTE_VALUE);
            }
            input.setAttribute("disabled", StringUtils.EMPTY_ATTRIBUTE_VALUE);
            input.setAttribute("type", "checkbox");
            return input;
        }

        public final boolean isChecked() {
            return aChecked;
        }

        public final void setChecked(boolean value) {
            aChecked = value;
        }
    }

    /**
     * Accumulates the raw source of an HTML construct in a pooled builder. The builder is taken
     * from the pool when the state is created and returned in dispose, so every RawTagState must
     * be disposed, as each pop site does in a finally block.
     */
    private static class RawTagState extends ParserState {
        private CssStringBuilder buffer = (CssStringBuilder) StringBuilderPools.getBuilderPool().acquire();

        public RawTagState(final ContentBuilder context, final int stateCode) {
            super(context, stateCode);
        }

        @Override
        public RawTagState getRawTag() {
            return this;
        }

        public final void appendRaw(String text) {
            buffer.append(text);
        }

        /**
         * The buffer goes in as one text node without escaping, so the construct is written out as
         * it appeared in the source.
         */
        public final MarkdownElement createHtmlNode() {
            MarkdownHtmlElement htmlNode = (MarkdownHtmlElement) getContext().getContext().createElement(MarkdownElement.HTML_TYPE.getName());
            htmlNode.appendChild(getContext().getContext().createTextNode(buffer.toString()));
            return htmlNode;
        }

        /**
         * Read by state 24 to get the tag name before '>' is appended.
         */
        public final String getRawText() {
            return buffer.toString();
        }

        @Override
        protected void dispose(boolean disposing) {
            super.dispose(disposing);
            StringBuilderPools.getBuilderPool().release(buffer);
        }
    }

    /**
     * Collects the tokens between matching backtick runs and builds the code element from them
     * only on success.
     */
    private static class CodeSpanState extends ParserState {
        private ElementList<Token> tokens = new ElementList<Token>();
        /**
         * Length of the opening backtick run. The closing run must be exactly this long, and a
         * failed span emits this many backticks.
         */
        private int backtickCount;

        public CodeSpanState(final ContentBuilder context, final int stateCode) {
            super(context, stateCode);
        }

        /**
         * A type 1 token directly after another type 1 token is dropped, so adjacent whitespace
         * tokens contribute only the first one.
         */
        public final void addToken(final Token token) {
            if (token.getType() == 1 && tokens.size() != 0 && tokens.get_Item(tokens.size() - 1).getType() == 1) {
                return;
            }

            tokens.addItem(token);
        }

        public final int getBacktickCount() {
            return backtickCount;
        }

        public final void setBacktickCount(int value) {
            backtickCount = value;
        }

        /**
         * A line end inside the span contributes exactly one space.
         */
        public final void addSpace() {
            tokens.addItem(InlineToken.createWhitespace(
                    StringUtils.repeat(' ', 1), 0, 0, 0, 0));
        }

        /**
         * With one token that is whitespace the code becomes empty. When both ends are whitespace,
         * one character is removed from each: tokens ' ', 'a', ' ' become '', 'a', '', so '` a `'
         * gives code 'a'. The replacements are always spaces.
         */
        public final MarkdownElement createCodeNode() {
            if (tokens.size() == 1) {
                if (tokens.get_Item(0).getType() == 1) {
                    tokens.removeAt(0);
                }
            } else if (tokens.size() >= 2 && tokens.get_Item(0).getType() == 1 && tokens.get_Item(tokens.size() - 1).getType() == 1) {
                Token token = tokens.get_Item(0);
                tokens.set_Item(0, InlineToken.createWhitespace(
                        StringUtils.repeat(' ', token.getValue().length() - 1),
                        token.getLine(), token.getCharPositionInLine(), token.getStartIndex(), token.getStopIndex()));

                token = tokens.get_Item(tokens.size() - 1);
                tokens.set_Item(tokens.size() - 1, InlineToken.createWhitespace(
                        StringUtils.repeat(' ', token.getValue().length() - 1),
                        token.getLine(), token.getCharPositionInLine(), token.getStartIndex(), token.getStopIndex()));
            }

            MarkdownElement code = getContext().getContext().createElement(MarkdownElement.CODE_TYPE.getName());
            Iterator iterator = tokens.iterator();
            try {
                while (iterator.hasNext()) {
                    Token token = (Token) iterator.next();
                    switch (token.getType()) {
                        // A backslash-escaped character gets its backslash back, because escapes
                        // do not apply inside code: source `a\*b` gives code a\*b.
                        case 3: {
                            if (((InlineToken.StringToken) token).isQuoted()) {
                                code.appendChild(getContext().getContext().createTextNode("\\"));
                            }
                            code.appendChild(getContext().getContext().createTextNode(
                                    TextUtil.escapeHtml(token.getValue())));
                            break;
                        }
                        default: {
                            code.appendChild(getContext().getContext().createTextNode(
                                    TextUtil.escapeHtml(token.getValue())));
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            return code;
        }

        @Override
        public CodeSpanState getCodeSpan() {
            return this;
        }
    }

    /**
     * State for a '!' construct. The link node holds the text, destination, title and reference.
     * An optional separate label node is filled for '![text][label]', and children collect nodes
     * until finishLink moves them.
     */
    private static class LinkState extends ParserState {
        private final ParseCounter counter = new ParseCounter();
        private MarkdownLink link;
        private MarkdownImage image;
        private final ElementList<Node2> children = new ElementList<Node2>();
        private LineBreakElement lineBreak = null;
        private char delimiter;

        public LinkState(final ContentBuilder builder, final int stateCode) {
            super(builder, stateCode);
        }

        public final ParseCounter getCounter() {
            return counter;
        }

        @Override
        public LinkState getLinkState() {
            return this;
        }

        public final void createLinkNode() {
            // getLinkNode returns this node, and the destination, title, type and reference
            // setters all write to it.
            link = (MarkdownLink) getContext().getContext().createElement(MarkdownElement.IMAGE_TYPE.getName());
        }

        public final void createLinkLabel() {
            image = (MarkdownImage) getContext().getContext().createElement(MarkdownElement.LINK_TYPE.getName());
        }

        public final MarkdownLink getLinkNode() {
            return link;
        }

        /**
         * A blank explicit label falls back to the link's own text for the reference lookup.
         */
        public final String getLinkTextContent() {
            if ((image != null) && !StringUtils.isBlank(image.getTextContent())) {
                return image.getTextContent();
            }

            return link.getTextContent();
        }

        public final void setLinkType(String value) {
            link.setType(value);
        }

        public final String getLinkDestination() {
            return link.getHref();
        }

        public final void setLinkDestination(String value) {
            link.setHref(value);
        }

        public final void addReference(final LinkElement reference) {
            link.setReference(reference);
        }

        public final String getLinkTitle() {
            return link.getTitle();
        }

        public final void setLinkTitle(String value) {
            link.setTitle(value);
        }

        public final char getLinkDelimiter() {
            return delimiter;
        }

        public final void setLinkDelimiter(char value) {
            delimiter = value;
        }

        @Override
        public void addNode(final Node2 node) {
            children.addItem(node);
        }

        /**
         * Moves the collected nodes into the label node if one exists, otherwise into the link
         * node. A leading whitespace-only text is dropped unless the state code is 4 or 51, and a
         * trailing one is always dropped. It is called at each line end and at the closing ']', so
         * text accumulates across lines.
         */
        public final void finishLink() {
            lineBreak = (LineBreakElement) getContext().getContext().createElement(MarkdownElement.BREAK_TYPE.getName());

            if (children.size() != 0) {
                if (4 != getStateCode() && 51 != getStateCode()) {
                    Node2 child = children.get_Item(0);
                    if ((child.getNodeType() == 3) && ((Text2) child).isWhitespaceOnly()) {
                        children.removeItem(child);
                    }
                }

                if (children.size() != 0) {
                    Node2 child = children.get_Item(children.size() - 1);

                    if ((child.getNodeType() == 3) && ((Text2) child).isWhitespaceOnly()) {
                        if (child.getNodeValue().length() >= 2) {
                            lineBreak.setBreakType("hard");
                        }
                        children.removeItem(child);
                    }
                }
            }

            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    Node2 node = (Node2) iterator.next();
                    if (image == null) {
                        link.appendChild(node);
                    } else {
                        image.appendChild(node);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            children.clear();
        }
    }

    /**
     * State for a '[' construct, parsed as an inline link or a full, collapsed or shortcut
     * reference. bracketNode receives text, destination, title and reference; labelNode holds an
     * explicit reference label once state 47 creates it.
     */
    private static class BracketState extends ParserState {
        private final ParseCounter counter = new ParseCounter();
        private MarkdownImage bracketNode;
        private MarkdownImage labelNode;
        private final ElementList<Node2> children = new ElementList<Node2>();
        private LineBreakElement lineBreak = null;
        private char delimiter;

        public BracketState(final ContentBuilder builder, final int stateCode) {
            super(builder, stateCode);
        }

        public final ParseCounter getCounter() {
            return counter;
        }

        @Override
        public BracketState getBracket() {
            return this;
        }

        public final void createBracketNode() {
            bracketNode = (MarkdownImage) getContext().getContext().createElement(MarkdownElement.LINK_TYPE.getName());
        }

        public final void createBracketLabel() {
            labelNode = (MarkdownImage) getContext().getContext().createElement(MarkdownElement.LINK_TYPE.getName());
        }

        public final MarkdownImage getBracketNode() {
            return bracketNode;
        }

        // Text of the label, with a backslash for every escape element.
        public final String getLabelText() {
            // The string builder is leased from the shared pool and returned in the finally block.
            StringBuilderPools.Lease lease = StringBuilderPools.getBuilderPool().lease();
            try {
                CssStringBuilder builder = (CssStringBuilder) lease.getValue();
                // The explicit reference label is used when it has content. Otherwise the
                // bracket's own text is used, which covers both '[foo]' and '[foo][]'.
                MarkdownImage labelText = (labelNode != null) && (labelNode.getFirstChild() != null) ? labelNode : bracketNode;
                // 5 shows elements and text nodes, as in the DOM SHOW_ELEMENT and SHOW_TEXT bits.
                // NodeScanner accepts text and escape elements and skips other elements, whose
                // descendants are still visited, so text inside emphasis or code counts.
                TreeWalker walker = labelText.getOwnerDocument().createTreeWalker(labelText, 5L, new NodeScanner());

                for (Node2 node; (node = walker.nextNode()) != null;) {
                    // An escape element contributes a backslash and a text node its value.
                    // Children 'a', an escape element and '*' give 'a\*'.
                    builder.append(node.getNodeType() == 1 ? "\\" : node.getNodeValue());
                }

                return builder.toString();
            }
            finally {
                if (lease != null) {
                    lease.dispose();
                }
            }
        }

        public final void setBracketType(String value) {
            bracketNode.setType(value);
        }

        public final void addBracketReference(final LinkElement reference) {
            bracketNode.setReference(reference);
        }

        public final String getBracketDestination() {
            return bracketNode.getHref();
        }

        public final void setBracketDestination(String value) {
            bracketNode.setHref(value);
        }

        public final String getBracketTitle() {
            return bracketNode.getTitle();
        }

        public final void setBracketTitle(String value) {
            bracketNode.setTitle(value);
        }

        public final char getBracketDelimiter() {
            return delimiter;
        }

        public final void setBracketDelimiter(char value) {
            delimiter = value;
        }

        @Override
        public void addNode(final Node2 node) {
            children.addItem(node);
        }

        /**
         * Same trimming and moving as LinkState.finishLink, with the leading-whitespace rule
         * waived for state codes 4 and 47. Nodes go into labelNode once it exists, otherwise into
         * bracketNode.
         */
        public final void finishBracket() {
            lineBreak = (LineBreakElement) getContext().getContext().createElement(MarkdownElement.BREAK_TYPE.getName());

            if (children.size() != 0) {
                if (4 != getStateCode() && 47 != getStateCode()) {
                    Node2 child = children.get_Item(0);
                    if ((child.getNodeType() == 3) && ((Text2) child).isWhitespaceOnly()) {
                        children.removeItem(child);
                    }
                }

                if (children.size() != 0) {
                    Node2 child = children.get_Item(children.size() - 1);

                    if ((child.getNodeType() == 3) && ((Text2) child).isWhitespaceOnly()) {
                        if (child.getNodeValue().length() >= 2) {
                            lineBreak.setBreakType("hard");
                        }
                        children.removeItem(child);
                    }
                }
            }

            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    Node2 node = (Node2) iterator.next();
                    if (labelNode == null) {
                        bracketNode.appendChild(node);
                    } else {
                        labelNode.appendChild(node);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            children.clear();
        }

        /**
         * Returns 1 (accept) for text nodes and escape elements and 3 (skip) for any other
         * element, so the walker descends into skipped elements instead of cutting them off.
         */
        private static class NodeScanner extends NodeFilter {
            @Override
            public short classifyNode(final Node2 node) {
                if (node.getNodeType() == 3) {
                    return 1;
                }

                if (((XmlElement2) node).getTagNameKey() == MarkdownElement.ESCAPE_TYPE) {
                    return 1;
                }

                return 3;
            }
        }
    }

    /**
     * Stack of ParserState objects for one call to process. The current state code lives on the
     * top entry rather than in a separate variable.
     */
    private static class StateStack {
        private final NodeStack<ParserState> states = new NodeStack<ParserState>();


        public final ParserState peekState() {
            return states.peek();
        }

        public final void pushState(ParserState state) {
            states.push(state);
        }

        public final ParserState popState() {
            return states.pop();
        }

        /**
         * Changes the code of the top state only. A code must belong to the top state's type,
         * because each case reaches its data through the matching getX accessor, which returns
         * null on other types.
         */
        public final void setState(int stateCode) {
            peekState().setStateCode(stateCode);
        }

        public final int getState() {
            return peekState().getStateCode();
        }
    }

    /**
     * Base of every stack entry. It keeps the state code, the builder and the input position saved
     * at construction. The getX accessors return null here and are overridden by each subclass to
     * return itself, so a case reaches its typed state without a cast.
     */
    private static class ParserState extends DisposableBase {
        private int stateCode;
        private ContentBuilder context;
        /**
         * Saved when the state is created, which happens right after the construct's opening token
         * was consumed. release returns the input there.
         */
        public Disposable savedState;

        protected ParserState(final ContentBuilder builder, final int aStateCode) {
            stateCode = aStateCode;
            context = builder;
            savedState = builder.getState().save();
        }

        public final void setStateCode(int value) {
            stateCode = value;
        }

        public final int getStateCode() {
            return stateCode;
        }

        public final ContentBuilder getContext() {
            return context;
        }

        /**
         * Only TextBlockState, LinkState and BracketState override this. No state pushes a nested
         * construct above the other types, so they never receive nodes.
         */
        public void addNode(final Node2 node) {
            throw new NotSupportedException();
        }

        /**
         * Used only by the failure states, before they emit the opening marker as text. Successful
         * pops skip it and keep the consumed tokens.
         */
        public final void release() {
            savedState.dispose();
        }

        public TextBlockState getTextBlock() {
            return null;
        }

        public BracketState getBracket() {
            return null;
        }

        public CodeSpanState getCodeSpan() {
            return null;
        }

        public RawTagState getRawTag() {
            return null;
        }

        public LinkState getLinkState() {
            return null;
        }

        public CheckboxState getCheckbox() {
            return null;
        }
    }
}
