/*
 * Decides which kind of block a line opens by testing the tokens at the current position of a
 * ContentBuilder's InlineState. Each nested rule class implements one test, covering list markers,
 * headings, thematic breaks, fenced and indented code, several HTML block starts, table delimiter
 * rows and paragraphs, and a shared instance of each is exposed as a static field. Rules read
 * ahead by calling getStart, which takes tokens one at a time, so every rule that calls it wraps
 * its scan in a SavepointGuard that saves the state first and restores it when disposed, leaving
 * the caller's position where it was. Some rules also read list or token state from the builder's
 * context, and ParagraphRule chains other rules with or to exclude the lines they would start.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.core.api.html.engine.chars.CharUtil;
import com.belvovio.comparison.internal.core.api.html.engine.elements.LayerSet;
import com.belvovio.comparison.internal.parsing.flow.LineScanState;
import com.belvovio.comparison.internal.parsing.flow.ProcessorBase;
import com.belvovio.comparison.internal.core.api.html.engine.flow.ReadStep;
import com.belvovio.comparison.internal.core.api.html.engine.flow.ScanStep;
import com.belvovio.comparison.internal.parsing.flow.StepSequence;
import com.belvovio.comparison.internal.parsing.flow.TokenState;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.inline.WhitespaceToken;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.engine.system.base.ButtonRecordData;
import com.belvovio.comparison.internal.core.api.html.engine.system.base.Disposable;
import com.belvovio.comparison.internal.core.api.html.engine.system.base.EnumBase;
import com.belvovio.comparison.internal.core.api.html.engine.system.base.StringUtils;
import com.belvovio.comparison.internal.core.api.html.engine.system.base.collections.generic.LinkedItemList;
import com.belvovio.comparison.internal.core.api.html.engine.system.base.collections.generic.ListNode;
import com.belvovio.comparison.internal.core.api.html.engine.system.util.KeywordList;
import com.belvovio.comparison.internal.core.api.html.engine.system.util.TypeUtils;
import com.belvovio.comparison.internal.core.api.html.engine.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;
import com.belvovio.comparison.internal.core.api.html.engine.xml.Rule;

/**
 * Base type for every block-start predicate in this file. Each nested subclass supplies a typed
 * matches(ContentBuilder) and overrides isMatch(Object) to cast and forward to it, so callers
 * holding a plain Rule reach the typed test. The subclasses declare no instance fields, so a
 * rule's answer depends only on the builder, its InlineState and its context at the moment of the
 * call.
 */
public abstract class BlockStartRules extends Rule<ContentBuilder> {
    /**
     * One shared instance per rule, created when the class initializes; ParagraphRule and
     * OrderedListStartRule look some of these fields up at call time, so they see the instances
     * assigned here.
     */
    public static final Rule<ContentBuilder> indentedCode = new IndentedCodeRule();
    public static final Rule<ContentBuilder> thematicBreak = new ThematicBreakRule();
    public static final Rule<ContentBuilder> listItemStart = new ListItemStartRule();
    public static final Rule<ContentBuilder> orderedListStart = new OrderedListStartRule();
    public static final Rule<ContentBuilder> indentedContinuation = new IndentedContinuationRule();
    public static final Rule<ContentBuilder> listItemMarker = new ListItemMarkerRule();
    public static final Rule<ContentBuilder> singleLine = new SingleLineRule();
    public static final Rule<ContentBuilder> blockFlag = new BlockFlagRule();
    public static final Rule<ContentBuilder> atxHeading = new AtxHeadingRule();
    public static final Rule<ContentBuilder> setextUnderline = new SetextUnderlineRule();
    public static final Rule<ContentBuilder> blankRest = new BlankRestRule();
    public static final Rule<ContentBuilder> nonBlank = new NonBlankRule();
    public static final Rule<ContentBuilder> endOfLine = new EndOfLineRule();
    public static final Rule<ContentBuilder> atEnd = new AtEndRule();
    public static final Rule<ContentBuilder> alwaysTrue = new AlwaysRule();
    public static final Rule<ContentBuilder> htmlPreBlock = new HtmlPreRule();
    public static final Rule<ContentBuilder> htmlComment = new HtmlCommentRule();
    public static final Rule<ContentBuilder> htmlProcessing = new HtmlProcessingRule();
    public static final Rule<ContentBuilder> htmlDeclaration = new HtmlDeclarationRule();
    public static final Rule<ContentBuilder> htmlCdata = new HtmlCdataRule();
    public static final Rule<ContentBuilder> htmlBlockTag = new HtmlBlockTagRule();
    public static final Rule<ContentBuilder> htmlOpenTag = new HtmlOpenTagRule();
    public static final Rule<ContentBuilder> fencedCode = new FencedCodeRule();
    public static final Rule<ContentBuilder> linkReferenceDefinition = new LinkReferenceRule();
    public static final Rule<ContentBuilder> blockquoteMarker = new BlockquoteRule();
    public static final Rule<ContentBuilder> paragraph = new ParagraphRule();
    public static final Rule<ContentBuilder> tableDelimiterRow = new TableDelimiterRule();
    /**
     * Ordered pair looked up by index in the AfterAttributeValueQuoted state of HtmlOpenTagRule:
     * index 0 ("/") leads to TagSelfClosing, index 1 (">") closes the tag, and any other result
     * falls to the default branch and rejects the line. Reordering the entries would swap those
     * two transitions.
     */
    private static final KeywordList tagDelimiters = new KeywordList("/", ">");

    /**
     * Compares the char code against 65..90, which are 'A' through 'Z' in ASCII, so lower-case
     * letters and digits fail. HtmlDeclarationRule applies it to the first character of the name
     * after "<!", so "<!DOCTYPE" passes and "<!doctype" does not.
     */
    private static boolean isUpperAsciiLetter(int current) {
        return current >= 65 && current <= 90;
    }

    //Saves the inline state on creation and restores it on dispose
    static class SavepointGuard extends ScopedDisposable<ContentBuilder> {

        /**
         * The first callback saves the builder's InlineState and the second restores it;
         * ScopedDisposable receives both callbacks plus the target. Each matches method creates
         * the guard before reading any token and disposes it in finally, so whatever tokens the
         * rule consumed, including on early returns, the position is rewound and the next rule
         * sees the same line.
         */
        public SavepointGuard(ContentBuilder target) {
            super(new ButtonRecordData() {
                public void apply(ContentBuilder contentBuilder) {
                    contentBuilder.getState().save();
                }

                @Override
                public void invoke(Object value) {
                    // The callbacks are reached through invoke(Object), so the value handed in
                    // must be a ContentBuilder; anything else throws ClassCastException.
                    apply((ContentBuilder) value);
                }
            }, new ButtonRecordData() {
                public void apply(ContentBuilder contentBuilder) {
                    contentBuilder.getState().restore();
                }

                @Override
                public void invoke(Object value) {
                    apply((ContentBuilder) value);
                }
            }, target);
        }
    }

    private static class AlwaysRule extends BlockStartRules {
        /**
         * Matches every builder without reading tokens, which is why it needs no SavepointGuard.
         */
        public boolean matches(ContentBuilder item) {
            return true;
        }

        /**
         * Object-typed entry point used through the Rule type; the cast means passing anything but
         * a ContentBuilder throws ClassCastException. Every rule below forwards the same way.
         */
        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class BlankRestRule extends BlockStartRules {
        /**
         * Succeeds when the rest of the line holds only type 1 tokens before a terminator, and
         * fails on a line that is already at its terminator. Example: type 1 then terminator gives
         * true; type 1, type 3, terminator stops at the type 3 token and gives false; a bare
         * terminator gives false at the first check.
         */
        public boolean matches(ContentBuilder item) {
            // The guard is created before the first read, so the save covers every token this
            // method consumes.
            Disposable guard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //Is this an end-of-line?
                if (TokenUtil.isTerminator(state.getCurrent()))
                    return false;

                //Scan ahead for end-of-line
                Token current = state.getStart();
                // getCurrent only looks, while each getStart call takes the next token, so this
                // loop walks the line one token at a time until a terminator; the guard undoes the
                // walk afterwards.
                while (!TokenUtil.isTerminator(current)) {
                    //Any non-space text is not an empty match
                    if (current.getType() != 1)
                        return false;

                    //Advance to next token
                    current = state.getStart();
                }

                //Everything to end of line was not text, so this is a match
                return true;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class NonBlankRule extends BlockStartRules {
        /**
         * Mirror of BlankRestRule for lines with content, except that an already-terminated line
         * counts as a match here. It returns true at the terminator check, true on the first token
         * whose type is not 1, and false only when type 1 tokens run up to the terminator.
         * Example: type 1, type 3, terminator gives true; type 1, terminator gives false.
         */
        public boolean matches(ContentBuilder item) {
            Disposable guard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //Is this an end-of-line?
                if (TokenUtil.isTerminator(state.getCurrent()))
                    return true;

                //Scan ahead for end-of-line
                Token current = state.getStart();
                while (!TokenUtil.isTerminator(current)) {
                    //Any non-space text is a non-empty match
                    if (current.getType() != 1)
                        return true;

                    //Advance to next token
                    current = state.getStart();
                }

                //Everything to end of line was not text, so this is not a match
                return false;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class EndOfLineRule extends BlockStartRules {
        public boolean matches(ContentBuilder item) {
            // Peeks at the current token's type without calling getStart, so nothing is consumed
            // and no SavepointGuard is needed; true only for type 2.
            return item.getState().getCurrent().getType() == 2;
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class AtEndRule extends BlockStartRules {
        public boolean matches(ContentBuilder item) {
            // Identity comparison against the shared TokenImpl.EOF instance rather than a type
            // check, so only that exact object matches; like EndOfLineRule it only peeks.
            return item.getState().getCurrent() == TokenImpl.EOF;
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class AtxHeadingRule extends BlockStartRules {
        /**
         * Accepts an optional indent of at most 3, then a type 4 token whose first character is
         * '#' and whose length is at most 6, and finally requires the token right after it to pass
         * isTextOrTerminator. Example: "## Title" gives the token "##" of length 2 and passes; a
         * run of seven '#' fails the length test; a first content token of any other type fails
         * the type 4 test.
         */
        public boolean matches(ContentBuilder item) {
            Disposable guard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                // Indent prologue shared by most rules below. If the first token passes isText it
                // counts as indentation: more than 3 rejects the line, otherwise it is consumed so
                // line becomes the following token. Without an indent, line already holds the
                // first content token. Example: an indent of 2 is skipped, an indent of 4 fails
                // here.
                if (TokenUtil.isText(line)) {
                    //Limit depth to up to 3 spaces
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //The heading must start with a symbol
                if (line.getType() != 4)
                    return false;

                //Ensure that we match from 1-6 #s
                if (line.getValue().length() > 6 || line.getValue().charAt(0) != '#')
                    return false;

                //Either just the heading or with some text
                if (!TokenUtil.isTextOrTerminator(state.getCurrent()))
                    return false;

                // Text after the '#' run is not examined; the match only needs the token right
                // after the marker to pass the previous test.
                return true;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class ListItemStartRule extends BlockStartRules {
        /**
         * Recognises either a number or a bullet after an optional indent of at most 3. A number
         * must be a type 3 token of at most 9 characters, all digits, followed by a single '.' or
         * ')' token; a bullet must be a type 4 token that is exactly one of '*', '+' or '-'. In
         * both cases the token after the marker is peeked and must pass isTextOrTerminator.
         * Example: "12) x" passes, "1234567890. x" fails on length, "-- x" fails because the token
         * is two characters.
         */
        public boolean matches(ContentBuilder item) {
            Disposable savepoint = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //If the text is an ordered list start
                if (line.getType() == 3) {
                    //9 characters max
                    if (line.getValue().length() > 9)
                        return false;

                    // Every character must be a digit, so a type 3 token such as "1a" is rejected
                    // even though it starts with a digit.
                    for (int x = 0; x < line.getValue().length(); x++) {
                        if (!CharUtil.isDigit(line.getValue().charAt(x)))
                            return false;
                    }

                    //Has a trailing period or parenthesis
                    line = state.getStart();
                    if (line.getType() != 4)
                        return false;

                    // The delimiter must be a one-character token; a longer symbol run such as
                    // ".." fails even though its first character is '.'.
                    char pchar = line.getValue().charAt(0);
                    if (!(line.getValue().length() == 1 && (pchar == '.' || pchar == ')')))
                        return false;

                    //We should match exactly 1 or more spaces and then text
                    return TokenUtil.isTextOrTerminator(state.getCurrent());
                }
                //If the text is an unordered list start
                else if (line.getType() == 4) {
                    // Only a single-character bullet qualifies; the character test alone would
                    // also accept the first character of a longer run, so the length test is what
                    // rejects "**".
                    char c = line.getValue().charAt(0);
                    if (!(line.getValue().length() == 1 && (c == '*' || c == '+' || c == '-')))
                        return false;

                    //We should match exactly 1 or more spaces and then text
                    return TokenUtil.isTextOrTerminator(state.getCurrent());
                }

                // A first content token that is neither type 3 nor type 4 is not a list start.
                return false;
            } finally {
                if (savepoint != null) {
                    savepoint.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class OrderedListStartRule extends BlockStartRules {
        /**
         * Runs listItemStart first; that rule rewinds its own scan, so this method then re-reads
         * the same line from the start. It accepts only the number "1" and requires content after
         * the marker. Example: "1. foo" matches; "2. foo" and "01. foo" fail the equality test;
         * "1." followed only by the terminator fails in the final loop.
         */
        public boolean matches(ContentBuilder item) {
            //If this isn't a list item start, no match
            if (!listItemStart.isMatch(item))
                return false;

            Disposable savepoint = new SavepointGuard(item);
            // This guard starts after listItemStart has already rewound, so both scans begin at
            // the same token.
            try {
                InlineState state = item.getState();
                //Skip leading whitespace
                Token line = state.getStart();
                // Only a type 1 token is skipped here, whereas listItemStart tested the indent
                // with isText.
                if (line.getType() == 1)
                    line = state.getStart();

                //Scan to the numeric token
                if (line.getType() == 3) {
                    //If the number is not "1" then forget about it, we're not a start
                    if (!"1".equals(line.getValue()))
                        return false;

                    //Order is [num]{period}{text}
                    state.getStart(); //Period
                    // Together with the call above, these consume the delimiter and the token
                    // after it without checking either; listItemStart has already verified the
                    // delimiter.
                    state.getStart(); //Space
                }
                //If this is not actually an ordered list
                else {
                    //Probably a * ul or whatever
                    state.getStart();
                }

                //Must be at least one word at this point
                do {
                    // The do-while first rejects a line whose current token is a terminator, then
                    // consumes one token; it repeats while the consumed token passes isText and
                    // returns true on the first one that does not. So the line matches only when a
                    // token other than an isText token appears before the terminator. On the
                    // bullet path the same loop runs once the token after the marker has been
                    // consumed, so a bullet line with content also matches.
                    if (TokenUtil.isTerminator(state.getCurrent()))
                        return false;
                } while (TokenUtil.isText(state.getStart()));

                return true;
            } finally {
                if (savepoint != null) {
                    savepoint.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class IndentedContinuationRule extends BlockStartRules {
        /**
         * Matches a line whose first token passes isText and whose width is at least the marker
         * count held by the context's LineScanState. Example: with a marker count of 3, an indent
         * of width 4 or 3 matches and width 2 does not; a line with no leading isText token fails
         * before the scan state is read.
         */
        public boolean matches(ContentBuilder item) {
            Disposable guard = new SavepointGuard(item);
            try {
                Token start = item.getState().getStart();

                //If this is not whitespace, then no match
                if (!TokenUtil.isText(start))
                    return false;

                //If the text is greater than or equal to the indentation required for this li node
                LineScanState liLine = (LineScanState) item.getContext().getScanState();
                // The cast to WhitespaceToken relies on the isText test above, and the cast to
                // LineScanState requires the context's scan state to be of that type; otherwise
                // ClassCastException is thrown.
                if (liLine.getMarkerCount() <= ((WhitespaceToken) start).getWidth())
                    return true;

                return false;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class ListItemMarkerRule extends BlockStartRules {
        /**
         * Checks that the line starts another item of the list described by the context's
         * LineScanState, not of any list. A number is accepted only when the list isOrdered and
         * its delimiter equals getMarkerChar; a bullet is accepted only when the list is not
         * ordered and must be that same single character. Example: in a list whose marker char is
         * '-', "- x" matches while "* x" and "1. x" do not; in an ordered list with marker ')',
         * "3) x" matches and "3. x" does not.
         */
        public boolean matches(ContentBuilder item) {
            Disposable guard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                // Read after the indent has been consumed; the cast throws if the context holds
                // another kind of scan state.
                LineScanState listState = (LineScanState) item.getContext().getScanState();

                // The branch is chosen by token type, and the list kind stored in listState is
                // then checked inside each branch, so a number on a bullet list or a bullet on a
                // numbered list returns false.
                if (line.getType() == 3) {
                    //If this is not an ordered list, no can do
                    if (!listState.isOrdered())
                        return false;

                    //If we have more than 9 characters, not valid
                    if (line.getValue().length() > 9)
                        return false;

                    //If every character is not a digit, not valid
                    for (int x = 0; x < line.getValue().length(); x++) {
                        if (!CharUtil.isDigit(line.getValue().charAt(x)))
                            return false;
                    }

                    //Must be the list's marker character
                    line = state.getStart();
                    if (line.getType() != 4)
                        return false;

                    char pchar = line.getValue().charAt(0);
                    // The stored marker char is compared with the delimiter that follows the
                    // digits, so items using '.' and items using ')' never continue each other's
                    // list.
                    if (!(line.getValue().length() == 1 && pchar == listState.getMarkerChar()))
                        return false;

                    //We should match exactly 1 or more spaces and then text
                    return TokenUtil.isTextOrTerminator(state.getCurrent());
                }
                //If the text is an unordered list start
                else if (line.getType() == 4) {
                    //If this is an ordered list, no can do
                    if (listState.isOrdered())
                        return false;

                    char c = line.getValue().charAt(0);
                    if (!(line.getValue().length() == 1 && c == listState.getMarkerChar()))
                        return false;

                    //We should match exactly 1 or more spaces and then text
                    return TokenUtil.isTextOrTerminator(state.getCurrent());
                }

                return false;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class BlockFlagRule extends BlockStartRules {
        public boolean matches(ContentBuilder item) {
            // Reads only the builder's kind and compares it with 1; no tokens are touched.
            return item.getKind() == 1;
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class SingleLineRule extends BlockStartRules {
        public boolean matches(ContentBuilder item) {
            // Delegates to isEnded on the context's scan state, cast to LineScanState; a scan
            // state of another type throws ClassCastException. No tokens are read, so no guard is
            // used.
            return ((LineScanState) item.getContext().getScanState()).isEnded();
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class ThematicBreakRule extends BlockStartRules {
        /**
         * Rejects at once when the context's parent is a LayerSet. Otherwise, after the indent
         * prologue, the first symbol token must start with '-', '_' or '*', and every later token
         * up to the terminator must be type 1 or a type 4 token starting with that same character;
         * tcount adds the full length of each such token. Example: "- - -" counts 1+1+1 = 3 and
         * matches; "***" counts 3 in one token and matches; "**" counts 2 and fails; "- * -" fails
         * on the '*'.
         */
        public boolean matches(ContentBuilder item) {
            //No thematic break inside a LayerSet
            if (TypeUtils.isInstance(item.getContext().getParent(), LayerSet.class))
                return false;

            // The LayerSet check above needs no guard because it reads the context, not tokens.
            Disposable guard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //The line must be a symbol
                if (line.getType() != 4)
                    return false;

                //Must be matching dashes, underscores or asterisks
                char mchar = line.getValue().charAt(0);
                if (!(mchar == '-' || mchar == '_' || mchar == '*'))
                    return false;

                //Count all tokens to EOL and ensure they're all spaces or the same symbol
                int tcount = line.getValue().length();
                Token token = state.getStart();
                while (!TokenUtil.isTerminator(token)) {
                    //If this is trailing whitespace, ignore it
                    switch (token.getType()) {
                        // Type 1 tokens between or after the marks are skipped without adding to
                        // the count.
                        case 1:
                            break;

                        case 4:
                            char cchar = token.getValue().charAt(0);
                            if (cchar != mchar)
                                return false;

                            // Adding whole token lengths means a run like "---" adds 3 at once,
                            // while spaced marks add 1 each.
                            tcount += token.getValue().length();
                            break;

                        // Any other token type, such as a word, means the line is not a break.
                        default:
                            return false;
                    }

                    token = state.getStart();
                }

                //There must be at least 3 separators in order to declare a thematic break
                return tcount >= 3;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class IndentedCodeRule extends BlockStartRules {
        /**
         * Matches when the first token is an isText indent of width at least 4; a line whose first
         * token is a terminator, or that has no leading isText token, fails. Example: width 4
         * matches, width 3 does not. Unlike the other rules there is no upper bound on the indent.
         */
        public boolean matches(ContentBuilder item) {
            Disposable guard = new SavepointGuard(item);
            try {
                // Only the first token is read; the rest of the line plays no part in the result.
                Token line = item.getState().getStart();

                //If this is an empty line, then ignore it
                if (TokenUtil.isTerminator(line))
                    return false;

                //If this is not whitespace, no match
                if (!TokenUtil.isText(line))
                    return false;

                //If we are more than 3 characters indented, this is a code match.
                return ((WhitespaceToken) line).getWidth() >= 4;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class SetextUnderlineRule extends BlockStartRules {
        /**
         * After the indent prologue, the first content token must be type 4 starting with '-' or
         * '=', and every token after it up to the terminator must be type 1. Only the first
         * character is tested, so a marker of a single character is enough. Example: "===" and
         * "--- " match; "== x" fails on the word; "- -" fails because the second '-' is type 4,
         * not type 1.
         */
        public boolean matches(ContentBuilder item) {
            Disposable guard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3)) {
                        return false;
                    }

                    line = state.getStart();
                }

                //If we don't see a line-token, no match
                if (line.getType() != 4)
                    return false;

                //Must be either a - or = token
                char lchar = line.getValue().charAt(0);
                if (!(lchar == '-' || lchar == '='))
                    return false;

                //Be sure the remainder of the line is blank
                line = state.getStart();
                // Trailing type 1 tokens are allowed, but any other token after the marker run
                // fails the match.
                while (!TokenUtil.isTerminator(line)) {
                    //Any non-space text is not an empty match
                    if (line.getType() != 1)
                        return false;

                    //Advance to next token
                    line = state.getStart();
                }

                //If we made it throuh the end of the line, then this is a match
                return true;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class HtmlOpenTagRule extends BlockStartRules {
        /**
         * Named int states for the tag scanner in matches, registered with EnumBase under their
         * names. They are plain static final int literals, which the switch in matches needs as
         * case labels; making them computed values would stop that switch from compiling.
         */
        private static final class TagStateNames extends EnumBase {

            public static final int TagNameStart = 0x00;

            public static final int TagName = 0x01;

            public static final int TagSelfClosing = 0x02;

            public static final int EndTagName = 0x03;

            public static final int BeforeAttributeName = 0x04;

            public static final int AttributeName = 0x05;

            public static final int AfterAttributeName = 0x06;

            public static final int BeforeAttributeValue = 0x07;

            public static final int AttributeValueUnquoted = 0x08;

            public static final int AfterAttributeValueQuoted = 0x09;

            public static final int AttributeValueDoubleQuoted = 0x0a;

            public static final int AttributeValueSingleQuoted = 0x0b;

            static {
                EnumBase.register(new EnumBase.EnumValues(TagStateNames.class, Integer.class) {
                    {

                        addValue("TagNameStart", TagStateNames.TagNameStart);

                        addValue("TagName", TagStateNames.TagName);

                        addValue("TagSelfClosing", TagStateNames.TagSelfClosing);

                        addValue("EndTagName", TagStateNames.EndTagName);

                        addValue("BeforeAttributeName", TagStateNames.BeforeAttributeName);

                        addValue("AttributeName", TagStateNames.AttributeName);

                        addValue("AfterAttributeName", TagStateNames.AfterAttributeName);

                        addValue("BeforeAttributeValue", TagStateNames.BeforeAttributeValue);

                        addValue("AttributeValueUnquoted", TagStateNames.AttributeValueUnquoted);

                        addValue("AfterAttributeValueQuoted", TagStateNames.AfterAttributeValueQuoted);

                        addValue("AttributeValueDoubleQuoted", TagStateNames.AttributeValueDoubleQuoted);

                        addValue("AttributeValueSingleQuoted", TagStateNames.AttributeValueSingleQuoted);
                    }
                });
            }
        }

        /**
         * Scans one HTML start or end tag token by token after the indent and a '<' token, driving
         * tagState through TagStateNames until a '>' sets result to false or a state rejects the
         * token; once the tag closes, the rest of the line is checked. Example, if the tokens
         * arrive as '<', "div", space, "id", '=', '"', "a", '"', '>': TagNameStart goes to
         * TagName, then BeforeAttributeName, AttributeName, BeforeAttributeValue,
         * AttributeValueDoubleQuoted, AfterAttributeValueQuoted, and the '>' ends the loop.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //If the tag does not start with <, no match
                if (!TokenUtil.hasValue(line, "<"))
                    return false;

                // result stays true while the scanner is inside the tag; each state that sees the
                // closing '>' sets it to false, and an invalid token returns false directly.
                int tagState = TagStateNames.TagNameStart;
                boolean result = true;
                //Parse
                while (result) {
                    switch (tagState) {
                        // The first token after '<' decides between an end tag ("/") and a tag
                        // name that begins with an ASCII letter and continues with letters or
                        // digits, so "h1" passes and "1h" fails. A type 4 token other than exactly
                        // "/" rejects the line, and token types not listed leave the state
                        // unchanged so the loop reads on.
                        case TagStateNames.TagNameStart: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 4:
                                    if ("/".equals(next.getValue()))
                                        tagState = TagStateNames.EndTagName;
                                    else
                                        return false;
                                    break;

                                case 3:
                                    //Tag names must start with a letter
                                    if (!CharUtil.isAsciiLetter(next.getValue().charAt(0)))
                                        return false;

                                    // Starts at index 1 because index 0 was tested on its own for
                                    // being a letter.
                                    for (int ci = 1; ci < next.getValue().length(); ci++) {
                                        char cchar = next.getValue().charAt(ci);
                                        if (!CharUtil.isAsciiLetter(cchar) && !CharUtil.isDigit(cchar))
                                            return false;
                                    }

                                    tagState = TagStateNames.TagName;
                                    break;

                                case -1:
                                case 1:
                                case 2:
                                    return false;
                            }
                            break;
                        }
                        // Further name pieces: a type 1 token ends the name, a type 3 piece must
                        // be letters or digits, a symbol starting with '-' keeps the name open (so
                        // "my", '-', "tag" stay in TagName), '>' ends the tag and '/' moves to
                        // TagSelfClosing. A type 2 or -1 token rejects the line, so the tag must
                        // close on this line.
                        case TagStateNames.TagName: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 1:
                                    tagState = TagStateNames.BeforeAttributeName;
                                    break;
                                case 3:
                                    // HasNonWordChar applies the letters-or-digits rule to name
                                    // pieces after the first.
                                    if (HasNonWordChar(next.getValue()))
                                        return false;
                                    break;

                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    if (cchar1 == '-')
                                        break;

                                    else if (">".equals(next.getValue()))
                                        result = false;
                                    else if ("/".equals(next.getValue()))
                                        tagState = TagStateNames.TagSelfClosing;
                                    else
                                        return false;
                                    break;

                                case 2:
                                case -1:
                                    return false;
                            }
                            break;
                        }
                        // Reached after '/' or after whitespace in an end tag; the very next token
                        // must be '>', so "<br/>" passes and "<br/ x>" fails.
                        case TagStateNames.TagSelfClosing: {
                            if (!TokenUtil.hasValue(state.getStart(), ">"))
                                return false;
                            result = false;
                            break;
                        }
                        // Like TagName but for "</name": no attributes are allowed, so whitespace
                        // moves straight to TagSelfClosing, which demands '>' next, and a '/'
                        // inside the name rejects the line.
                        case TagStateNames.EndTagName: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 1:
                                    tagState = TagStateNames.TagSelfClosing;
                                    break;

                                case 3:
                                    if (HasNonWordChar(next.getValue()))
                                        return false;
                                    break;

                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    if (cchar1 == '-')
                                        break;

                                    else if (">".equals(next.getValue()))
                                        result = false;
                                    else
                                        return false;
                                    break;

                                case 2:
                                case -1:
                                    return false;
                            }
                            break;
                        }
                        // Between attributes: a type 3 token starts a name that must be a letter
                        // followed by letters or digits, ':' or '_' also start a name, '/' goes to
                        // TagSelfClosing and '>' ends the tag. Type 1 tokens are not listed, so
                        // extra spaces are consumed without a state change.
                        case TagStateNames.BeforeAttributeName: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 2:
                                case -1:
                                    return false;
                                case 3:
                                    tagState = TagStateNames.AttributeName;
                                    if (!CharUtil.isAsciiLetter(next.getValue().charAt(0)))
                                        return false;
                                    for (int ci = 1; ci < next.getValue().length(); ci++) {
                                        char cchar2 = next.getValue().charAt(ci);
                                        if (!CharUtil.isAsciiLetter(cchar2) && !CharUtil.isDigit(cchar2))
                                            return false;
                                    }
                                    break;

                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    switch (cchar1) {
                                        default:
                                            return false;
                                        case '/':
                                            tagState = TagStateNames.TagSelfClosing;
                                            break;
                                        case ':':
                                        case '_':
                                            tagState = TagStateNames.AttributeName;
                                            break;
                                        case '>':
                                            result = false;
                                            break;
                                    }
                                    break;
                            }
                            break;
                        }
                        // Inside an attribute name, '-', '.', ':' and '_' keep the name going, so
                        // "data", '-', "x" stays here; '=' starts the value, whitespace moves to
                        // AfterAttributeName, and a type 3 piece must be letters or digits.
                        case TagStateNames.AttributeName: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 2:
                                case -1:
                                    return false;
                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    switch (cchar1) {
                                        default:
                                            return false;
                                        case '-':
                                        case '.':
                                        case ':':
                                        case '_':
                                            break;
                                        case '/':
                                            tagState = TagStateNames.TagSelfClosing;
                                            break;
                                        case '>':
                                            result = false;
                                            break;
                                        case '=':
                                            tagState = TagStateNames.BeforeAttributeValue;
                                            break;
                                    }
                                    break;

                                case 3:
                                    if (HasNonWordChar(next.getValue()))
                                        return false;
                                    break;

                                case 1:
                                    tagState = TagStateNames.AfterAttributeName;
                                    break;
                            }
                            break;
                        }
                        // After whitespace following a name, '=' can still start a value, while a
                        // new type 3 token or ':' or '_' starts the next attribute, so a name with
                        // no value is accepted.
                        case TagStateNames.AfterAttributeName: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 2:
                                case -1:
                                    return false;
                                case 3:
                                    tagState = TagStateNames.AttributeName;
                                    if (!CharUtil.isAsciiLetter(next.getValue().charAt(0)))
                                        return false;
                                    for (int ci = 1; ci < next.getValue().length(); ci++) {
                                        char cchar2 = next.getValue().charAt(ci);
                                        if (!CharUtil.isAsciiLetter(cchar2) && !CharUtil.isDigit(cchar2))
                                            return false;
                                    }
                                    break;

                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    switch (cchar1) {
                                        default:
                                            return false;
                                        case '/':
                                            tagState = TagStateNames.TagSelfClosing;
                                            break;
                                        case ':':
                                        case '_':
                                            tagState = TagStateNames.AttributeName;
                                            break;
                                        case '=':
                                            tagState = TagStateNames.BeforeAttributeValue;
                                            break;
                                        case '>':
                                            result = false;
                                            break;
                                    }
                                    break;
                            }
                            break;
                        }
                        // A quote token decides the value form by its length: length 1 opens a
                        // quoted value, length 2 is an empty quoted value and jumps to
                        // AfterAttributeValueQuoted, and anything longer rejects. '<', '=', '>'
                        // and '`' cannot start a value; other symbols and type 3 tokens start an
                        // unquoted value, and type 1 tokens before the value are skipped.
                        case TagStateNames.BeforeAttributeValue: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 2:
                                case -1:
                                    return false;
                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    switch (cchar1) {
                                        default:
                                            tagState = TagStateNames.AttributeValueUnquoted;
                                            break;
                                        case '"':
                                            // A two-character quote token is taken as the opening
                                            // and closing pair of an empty value.
                                            switch (next.getValue().length()) {
                                                default:
                                                    return false;
                                                case 2:
                                                    tagState = TagStateNames.AfterAttributeValueQuoted;
                                                    break;
                                                case 1:
                                                    tagState = TagStateNames.AttributeValueDoubleQuoted;
                                                    break;
                                            }
                                            break;
                                        case '\'':
                                            switch (next.getValue().length()) {
                                                default:
                                                    return false;
                                                case 2:
                                                    tagState = TagStateNames.AfterAttributeValueQuoted;
                                                    break;
                                                case 1:
                                                    tagState = TagStateNames.AttributeValueSingleQuoted;
                                                    break;
                                            }
                                            break;
                                        case '<':
                                        case '=':
                                        case '>':
                                        case '`':
                                            return false;
                                    }
                                    break;

                                case 3:
                                    tagState = TagStateNames.AttributeValueUnquoted;
                                    break;

                                case 1:
                                    break;
                            }
                            break;
                        }
                        // An unquoted value continues over type 3 tokens and symbols other than
                        // the rejected ones; '>' ends the tag and whitespace ends the value. A
                        // quote, '=', '`' or '<' anywhere in it rejects the line.
                        case TagStateNames.AttributeValueUnquoted: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 2:
                                case -1:
                                    return false;
                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    switch (cchar1) {
                                        case '\'':
                                        case '"':
                                        case '=':
                                        case '`':
                                        case '<':
                                            return false;
                                        case '>':
                                            result = false;
                                            break;
                                    }
                                    break;

                                case 1:
                                    tagState = TagStateNames.BeforeAttributeName;
                                    break;
                            }
                            break;
                        }
                        // Everything but a lone single quote stays inside the value. A type 3
                        // token equal to "'" rejects, a symbol run starting with a single quote
                        // rejects when longer than one character, and reaching a type 2 or -1
                        // token rejects, so the value must close on this line.
                        case TagStateNames.AttributeValueSingleQuoted: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 2:
                                case -1:
                                    return false;
                                case 3:
                                    if ("'".equals(next.getValue()))
                                        return false;
                                    break;
                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    switch (cchar1) {
                                        case '\'':
                                            // Only a lone quote closes the value; a token of two
                                            // or more quotes is rejected rather than split.
                                            if (next.getValue().length() > 1)
                                                return false;
                                            else
                                                tagState = TagStateNames.AfterAttributeValueQuoted;
                                            break;
                                    }
                                    break;
                            }
                            break;
                        }
                        // Same rules as the single-quoted state, with the double quote as the
                        // closer.
                        case TagStateNames.AttributeValueDoubleQuoted: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 2:
                                case -1:
                                    return false;
                                case 3:
                                    if ("\"".equals(next.getValue()))
                                        return false;
                                    break;
                                case 4:
                                    char cchar1 = next.getValue().charAt(0);
                                    switch (cchar1) {
                                        case '"':
                                            if (next.getValue().length() > 1)
                                                return false;
                                            else
                                                tagState = TagStateNames.AfterAttributeValueQuoted;
                                            break;
                                    }
                                    break;
                            }
                            break;
                        }
                        // Right after a closing quote, whitespace is required before another
                        // attribute, so a type 3 token here rejects; among symbols only "/" and
                        // ">" are accepted, through tagDelimiters.
                        case TagStateNames.AfterAttributeValueQuoted: {
                            Token next = state.getStart();
                            switch (next.getType()) {
                                case 2:
                                case -1:
                                case 3:
                                    return false;
                                case 1:
                                    tagState = TagStateNames.BeforeAttributeName;
                                    break;

                                case 4:
                                    switch (tagDelimiters.indexOf(next.getValue())) {
                                        default:
                                            return false;
                                        case 0:
                                            tagState = TagStateNames.TagSelfClosing;
                                            break;
                                        case 1:
                                            result = false;
                                            break;
                                    }
                                    break;
                            }
                            break;
                        }
                    }
                }

                //Make sure the rest of the line after is space or end
                Token token = state.getStart();
                // One isText token after the tag may be skipped, and the token after it must pass
                // isTextOrTerminator for the line to count as a match; any other token returns
                // false.
                if (TokenUtil.isText(token))
                    token = state.getStart();

                //If this is not an end-of-line, we have an anomaly
                if (TokenUtil.isTextOrTerminator(token))
                    return true;

                return false;
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        /**
         * True when any character is neither an ASCII letter nor a digit; an empty string returns
         * false. Used for the type 3 pieces that continue tag and attribute names, where the first
         * piece has already passed the leading-letter test.
         */
        private boolean HasNonWordChar(String val) {
            for (int x = 0; x < val.length(); x++) {
                char cchar = val.charAt(x);
                if (!CharUtil.isAsciiLetter(cchar) && !CharUtil.isDigit(cchar))
                    return true;
            }

            return false;
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class HtmlBlockTagRule extends BlockStartRules {
        /**
         * After the indent and '<', an optional '/' is consumed so end tags are accepted too. The
         * name must be one type 3 token that StringUtils.equalsIgnoreCase matches against one of
         * the listed names; what follows must pass isTextOrTerminator, be '>', or be '/' directly
         * followed by '>'. Example: "</table>" goes '<', '/', "table", '>' and matches; "<div/x"
         * fails because the token after '/' is not '>'.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //If the tag does not start with <, no match
                if (!TokenUtil.hasValue(line, "<"))
                    return false;

                //If this is a closing tag, grab the next one
                line = state.getStart();
                // Consuming the '/' here lets the same name list serve both start and end tags.
                if (TokenUtil.hasValue(line, "/"))
                    line = state.getStart();

                //If this is not valid for the HTML standard
                if (line.getType() != 3)
                    return false;

                //If it's not one of the defined HTML blocks, then no match
                if (!(StringUtils.equalsIgnoreCase(line.getValue(), "address", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "article", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "aside", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "base", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "basefont", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "blockquote", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "body", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "caption", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "center", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "col", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "colgroup", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "dd", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "details", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "dialog", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "dir", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "div", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "dl", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "dt", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "fieldset", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "figcaption", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "figure", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "footer", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "form", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "frame", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "frameset", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "h1", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "h2", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "h3", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "h4", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "h5", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "h6", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "head", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "header", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "hr", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "html", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "iframe", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "legend", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "li", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "link", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "main", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "menu", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "menuitem", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "nav", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "noframes", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "ol", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "optgroup", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "option", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "p", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "param", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "section", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "source", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "summary", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "table", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "tbody", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "td", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "tfoot", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "th", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "thead", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "title", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "tr", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "track", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "ul", (short) 5))) {
                    return false;
                }

                //Must see either whitespace, an end-of-line or >
                line = state.getStart();

                // This returns true without looking further, so attributes or other content after
                // the name are not checked.
                if (TokenUtil.isTextOrTerminator(line))
                    return true;

                //Anything else, no
                if (line.getType() != 4)
                    return false;

                //This is a standard close
                if (">".equals(line.getValue()))
                    return true;

                //Could be a self-closing tag
                if (!"/".equals(line.getValue()))
                    return false;

                //If this is a self-closing tag
                line = state.getStart();
                // Only '/' immediately followed by '>' counts; a '/' followed by anything else is
                // not a block start.
                if (TokenUtil.hasValue(line, ">"))
                    return true;

                return false;
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class HtmlCdataRule extends BlockStartRules {
        /**
         * Requires the token sequence '<', '!', '[', a type 3 token that
         * StringUtils.equalsIgnoreCase matches with "CDATA", and '['. Each piece comes from its
         * own getStart call, so any other token in between, or any missing piece, fails. Nothing
         * after the second '[' is examined.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //If the start of the tag is not <!
                if (!TokenUtil.hasValue(line, "<"))
                    return false;

                //Scan up to the ! character
                if (!TokenUtil.hasValue(state.getStart(), "!"))
                    return false;

                //Now scan to the [
                if (!TokenUtil.hasValue(state.getStart(), "["))
                    return false;

                //Now the CDATA[ bit
                line = state.getStart();
                if (line.getType() != 3)
                    return false;
                if (!StringUtils.equalsIgnoreCase(line.getValue(), "CDATA", (short) 5))
                    return false;

                //Then the next [
                return TokenUtil.hasValue(state.getStart(), "[");
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class HtmlDeclarationRule extends BlockStartRules {
        /**
         * Requires '<' and '!' as separate tokens and then a type 3 token whose first character is
         * an upper-case ASCII letter, per isUpperAsciiLetter; the rest of the name and the line is
         * not read. Example: "<!DOCTYPE html>" matches on 'D'.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //If the start of the tag is not <!
                if (!TokenUtil.hasValue(line, "<"))
                    return false;

                //Check for !
                if (!TokenUtil.hasValue(state.getStart(), "!"))
                    return false;

                //Scan for a TAG
                line = state.getStart();
                // A name must follow "<!" directly; a symbol or whitespace token here fails.
                if (line.getType() != 3)
                    return false;

                //Ensure that the letter is upper-ASCII
                if (!BlockStartRules.isUpperAsciiLetter(line.getValue().charAt(0)))
                    return false;

                //If we reach here, we are a valid !TAG match
                return true;
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class HtmlProcessingRule extends BlockStartRules {
        /**
         * Matches '<' followed by a '?' token after the indent prologue; nothing beyond the '?' is
         * inspected, so "<?xml" matches when '<' and '?' arrive as separate tokens.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //If the start of the tag is not <?, no match
                if (!TokenUtil.hasValue(line, "<"))
                    return false;

                //Scan for a ? token
                return TokenUtil.hasValue(state.getStart(), "?");
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class HtmlCommentRule extends BlockStartRules {
        /**
         * Matches '<', '!' and then a token whose value is "--", each read by its own getStart
         * call; the text after the dashes is not inspected.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //If the start of the tag is not <!--, no match
                if (!TokenUtil.hasValue(line, "<"))
                    return false;

                //Check for !
                if (!TokenUtil.hasValue(state.getStart(), "!"))
                    return false;

                //Check for --
                return TokenUtil.hasValue(state.getStart(), "--");
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class HtmlPreRule extends BlockStartRules {
        /**
         * Like HtmlBlockTagRule but for the names script, pre and style, and without skipping a
         * '/' before the name, so an end tag such as "</pre>" fails at the type 3 check. After the
         * name, the next token must pass isTextOrTerminator or be '>'.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();

                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //If the tag does not start with <, no match
                if (!TokenUtil.hasValue(line, "<"))
                    return false;

                //If this is not valid for the HTML standard
                line = state.getStart();
                if (line.getType() != 3)
                    return false;

                //If it's not one of the defined HTML blocks, then no match
                if (!(StringUtils.equalsIgnoreCase(line.getValue(), "script", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "pre", (short) 5) ||
                        StringUtils.equalsIgnoreCase(line.getValue(), "style", (short) 5))) {
                    return false;
                }

                //Must see either whitespace, an end-of-line or >
                line = state.getStart();

                if (TokenUtil.isTextOrTerminator(line))
                    return true;

                //Or the closing >
                if (TokenUtil.hasValue(line, ">"))
                    return true;

                return false;
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class FencedCodeRule extends BlockStartRules {
        /**
         * After the indent prologue, needs a type 4 token of at least three characters starting
         * with '`' or '~'. For a backtick fence the rest of the line is scanned and any symbol
         * token starting with '`' rejects it; a tilde fence skips that scan. Example: "```java"
         * matches, "``" fails on length, "~~~ a~" matches, and "``` a`b" fails when the inner
         * backtick arrives as its own symbol token.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //Looking for either symbols or ticks, 3 characters + any width
                if (line.getType() != 4)
                    return false;

                //Ensure that this is the matching character
                char mchar = line.getValue().charAt(0);
                if (!(mchar == '`' || mchar == '~'))
                    return false;

                //At least three characters are reqired on the starting block
                if (line.getValue().length() < 3)
                    return false;

                //Be sure the remainder of the line is not a tick
                if (mchar == '`') {
                    // This call takes the token after the fence run, so the fence itself is never
                    // counted as a backtick in the remainder.
                    line = state.getStart();
                    while (!TokenUtil.isTerminator(line)) {
                        //A tick found in the remainder of the line should not match
                        if (line.getType() == 4 && line.getValue().charAt(0) == '`')
                            return false;

                        //Advance to next token
                        line = state.getStart();
                    }
                }

                //If we reach here, we made a successful match
                return true;
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class BlockquoteRule extends BlockStartRules {
        /**
         * After the indent prologue, the first content token must start with '>' as tested by
         * TokenUtil.startsWithChar; nothing else on the line is read, so ">quote" and "> quote"
         * both match.
         */
        public boolean matches(ContentBuilder item) {
            /* NOTE: Blockquotes can interrupt paragraphs */
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //Starting character must be a > - nothing else will do
                return TokenUtil.startsWithChar(line, '>');
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class LinkReferenceRule extends BlockStartRules {
        /**
         * Compares the first content token with the context's TokenState: it must be a type 4
         * token whose first character equals getCurrentChar and whose length is at least
         * getColumnNumber, followed only by type 1 tokens up to the terminator. Example: with a
         * stored char '~' and column number 3, "~~~~" matches, "~~" fails on length, and "~~~ x"
         * fails on the word.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //If the line is more than 3 spaces indented, no match
                Token line = state.getStart();
                if (TokenUtil.isText(line)) {
                    if (TokenUtil.isLongerThan(line, 3))
                        return false;

                    line = state.getStart();
                }

                //The line must start with a symbol
                if (line.getType() != 4)
                    return false;

                // The cast requires the context's token state to be a TokenState. The loop below
                // peeks with getCurrent before each getStart, so it stops without consuming the
                // terminator and an already-ended line matches at once.
                TokenState tstate = (TokenState) item.getContext().getTokenState();
                //If the current char is not the same as the stored one, no match
                if (line.getValue().charAt(0) != tstate.getCurrentChar())
                    return false;

                //If the total symbol-width is less than the stored width, no match
                if (line.getValue().length() < tstate.getColumnNumber())
                    return false;

                //Be sure there is only blank-space on the rest of the line
                while (!TokenUtil.isTerminator(state.getCurrent())) {
                    //Advance to next token
                    Token current = state.getStart();
                    //If we find a word on the line, no match
                    if (current.getType() != 1)
                        return false;

                }

                //If we reach here, we made a successful match
                return true;
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class ParagraphRule extends BlockStartRules {
        /**
         * Matches only when the context's processor items have the right shape and the line starts
         * no other listed block. Every item before the last must be a ScanStep, LineScanState or
         * ReadStep, and the last must be a StepSequence. A match of the rule chained with or from
         * endOfLine through fencedCode then rejects the line; each chained rule restores its own
         * state, so testing them leaves the position unchanged. indentedCode, setextUnderline and
         * tableDelimiterRow are not in that chain, so such lines are not ruled out here.
         */
        public boolean matches(ContentBuilder item) {
            Disposable guard = new SavepointGuard(item);
            try {
                //If there is any other kind of requirement before the last one, then no match
                LinkedItemList plist = item.getContext().getItems();
                // Walks from first up to but not including last, since the last node is checked
                // separately below; each value is cast to ProcessorBase, so an item of another
                // type throws ClassCastException.
                for (ListNode node = plist.first(); node != plist.last(); node = node.next()) {
                    ProcessorBase value = (ProcessorBase) node.getValue();
                    if (!TypeUtils.isInstance(value, ScanStep.class) &&
                            !TypeUtils.isInstance(value, LineScanState.class) &&
                            !TypeUtils.isInstance(value, ReadStep.class))
                        return false;
                }

                //If the last requirement is not a sequence, then no match
                if (!TypeUtils.isInstance(plist.last().getValue(), StepSequence.class))
                    return false;

                //If we hit a start, then no match
                if (endOfLine.or(atEnd).or(blankRest).or(atxHeading).or(thematicBreak).or(blockquoteMarker)
                        .or(htmlPreBlock).or(htmlComment).or(htmlProcessing).or(htmlDeclaration).or(htmlCdata)
                        .or(htmlBlockTag).or(listItemStart).or(fencedCode)
                        .isMatch(item))
                    return false;

                //If we made it this far, yes match
                return true;
            } finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }

    private static class TableDelimiterRule extends BlockStartRules {

        /**
         * States shared by both passes of matches; as with TagStateNames they must stay constant
         * ints because they serve as switch labels.
         */
        private static final class TableAlignStates extends EnumBase {

            public static final int BeforeTable = 0x00;

            public static final int BeforeHyphenOrAlign = 0x01;

            public static final int BeforeHyphen = 0x02;

            public static final int AfterHyphen = 0x03;

            public static final int AfterAlign = 0x04;

            static {
                EnumBase.register(new EnumBase.EnumValues(TableAlignStates.class, Integer.class) {
                    {

                        addValue("BeforeTable", TableAlignStates.BeforeTable);

                        addValue("BeforeHyphenOrAlign", TableAlignStates.BeforeHyphenOrAlign);

                        addValue("BeforeHyphen", TableAlignStates.BeforeHyphen);

                        addValue("AfterHyphen", TableAlignStates.AfterHyphen);

                        addValue("AfterAlign", TableAlignStates.AfterAlign);
                    }
                });
            }
        }

        /**
         * Reads two lines: the current one, counting header cells in dcount, and the next one,
         * counting delimiter cells in acount. The match needs equal counts, at least one hyphen
         * run and at least one '|' or ':' in the delimiter row. Example: header "a | b" gives
         * dcount 2 and "--- | ---" gives acount 2 with hyphen and align set, so the rule matches;
         * "---" alone leaves align false and fails; header "a | b | c" against "--- | ---" gives 3
         * against 2 and fails.
         */
        public boolean matches(ContentBuilder item) {
            Disposable ignoredGuard = new SavepointGuard(item);
            try {
                InlineState state = item.getState();
                //Scan ahead to the end of the first line, noting the number of delimiters
                int dcount = 0;
                Token current = state.getStart();
                // Header pass: the first type 3 or 4 token counts one cell; after that a token
                // starting with '|' arms BeforeHyphen, where the next type 3 or type 4 token
                // counts another cell. Type 1 tokens never change state. Example: "| a | b |"
                // counts the leading '|' as 1, skips "a", counts "b" as 2, and the trailing '|'
                // only re-arms, so dcount is 2.
                int tableState = TableAlignStates.BeforeTable;
                while (!TokenUtil.isTerminator(current)) {
                    switch (tableState) {
                        case TableAlignStates.BeforeTable:
                            switch (current.getType()) {
                                case 3:
                                case 4:
                                    tableState = TableAlignStates.BeforeHyphenOrAlign;
                                    dcount++;
                                    break;
                            }
                            break;

                        case TableAlignStates.BeforeHyphenOrAlign:
                            // Only a token starting with '|' matters here; words and other symbols
                            // are skipped without counting, so a cell of several words still
                            // counts once.
                            if (TokenUtil.startsWithChar(current, '|'))
                                tableState = TableAlignStates.BeforeHyphen;
                            break;

                        case TableAlignStates.BeforeHyphen:
                            switch (current.getType()) {
                                case 3:
                                    tableState = TableAlignStates.BeforeHyphenOrAlign;
                                    dcount++;
                                    break;

                                // A symbol counts as a cell, and a '|' keeps the state at
                                // BeforeHyphen, so consecutive pipes each add one.
                                case 4:
                                    dcount++;
                                    if (current.getValue().charAt(0) != '|')
                                        tableState = TableAlignStates.BeforeHyphenOrAlign;
                                    break;
                            }
                            break;
                    }

                    current = state.getStart();
                }

                //Move on to the delimiter row
                current = state.getStart();
                // The header loop stopped on the terminator it had just taken, so the getStart
                // above begins the delimiter row, and the state machine is reused from BeforeTable
                // with fresh counters.
                int acount = 0;
                tableState = TableAlignStates.BeforeTable;
                boolean hyphen = false, align = false;
                // Delimiter pass: each ':' or hyphen run that opens a cell adds one to acount, and
                // a type 3 token anywhere rejects the row. A '|' sets align and opens the next
                // cell; a type 1 token moves AfterHyphen to AfterAlign and is otherwise skipped.
                // Example: ":---:" goes ':' (acount 1) to BeforeHyphen, "---" to AfterHyphen, ':'
                // to AfterAlign.
                while (!TokenUtil.isTerminator(current)) {
                    switch (tableState) {
                        case TableAlignStates.BeforeTable:
                            switch (current.getType()) {
                                case 3:
                                    return false;

                                case 4:
                                    // A leading pipe sets align and opens the first cell without
                                    // counting; the cell is counted when its ':' or hyphen run
                                    // appears.
                                    if ("|".equals(current.getValue())) {
                                        align = true;
                                        tableState = TableAlignStates.BeforeHyphenOrAlign;
                                    } else if (":".equals(current.getValue())) {
                                        align = true;
                                        tableState = TableAlignStates.BeforeHyphen;
                                        acount++;
                                    } else {
                                        if (current.getValue().charAt(0) == '-') {
                                            hyphen = true;
                                            tableState = TableAlignStates.AfterHyphen;
                                            acount++;
                                        } else
                                            return false;
                                    }
                                    break;
                            }
                            break;

                        case TableAlignStates.BeforeHyphenOrAlign:
                            switch (current.getType()) {
                                case 3:
                                    return false;

                                case 4:
                                    if (":".equals(current.getValue())) {
                                        align = true;
                                        tableState = TableAlignStates.BeforeHyphen;
                                        acount++;
                                    } else {
                                        if (current.getValue().charAt(0) == '-') {
                                            hyphen = true;
                                            tableState = TableAlignStates.AfterHyphen;
                                            acount++;
                                        } else
                                            return false;
                                    }
                                    break;
                            }
                            break;

                        case TableAlignStates.BeforeHyphen:
                            // After a leading ':' the very next token must start with '-'; even a
                            // type 1 token rejects, so ": ---" fails.
                            if (TokenUtil.startsWithChar(current, '-')) {
                                hyphen = true;
                                tableState = TableAlignStates.AfterHyphen;
                            } else
                                return false;
                            break;

                        // After a hyphen run, whitespace or ':' closes the cell into AfterAlign,
                        // and '|' opens the next cell directly.
                        case TableAlignStates.AfterHyphen:
                            switch (current.getType()) {
                                case 1:
                                    tableState = TableAlignStates.AfterAlign;
                                    break;

                                case 3:
                                    return false;

                                case 4:
                                    if (":".equals(current.getValue())) {
                                        align = true;
                                        tableState = TableAlignStates.AfterAlign;
                                    } else if (current.getValue().charAt(0) == '|') {
                                        align = true;
                                        tableState = TableAlignStates.BeforeHyphenOrAlign;
                                    } else
                                        return false;
                                    break;
                            }
                            break;

                        // After a trailing colon or whitespace only '|' may continue the row;
                        // another hyphen run or colon rejects it, while type 1 tokens are skipped.
                        case TableAlignStates.AfterAlign:
                            switch (current.getType()) {
                                case 3:
                                    return false;
                                case 4:
                                    if (current.getValue().charAt(0) == '|') {
                                        align = true;
                                        tableState = TableAlignStates.BeforeHyphenOrAlign;
                                    } else
                                        return false;
                                    break;
                            }
                            break;
                    }

                    current = state.getStart();
                }

                //There must be enough column alignment characters to match the headers
                return dcount == acount && hyphen && align;
            } finally {
                if (ignoredGuard != null) {
                    ignoredGuard.dispose();
                }
            }
        }

        @Override
        public boolean isMatch(Object item) {
            return matches((ContentBuilder) item);
        }
    }
}
