/*
 * Abstract recursive-descent parser that walks the token stream from a TokenLexer, checks it
 * against a fixed grammar of token kinds, and records each emitted token in a text buffer and in
 * either a flat output list or the argument group of the function being parsed. parseDocument is
 * the entry point: it resets all state, reads the first token, descends through parseValue,
 * parseTail, drainTokens, parseStep and parseTopLevel, and rejects any non-whitespace tokens left
 * over. The fields current and lastToken form a one-token lookahead shared by every method and
 * advanced by expect or by direct assignment. valueStack and groupStack nest together so that
 * argument tokens land in the innermost function's group. Subclasses supply createToken and may
 * override separatorChar.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.UnknownTagException;

/**
 * Token parser.
 *
 */
abstract class TokenParser {

    /**
     * The message of the parse errors.
     */
    public static final String ERROR_MESSAGE = StringDecoder.decode(new byte[]{});
    /**
     * The output.
     */
    private com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemAccess<Expression> output;
    /**
     * The group stack.
     */
    private com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemStack<FormulaTokenList> groupStack;
    /**
     * The value stack.
     */
    private com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemStack<BaseFunction> valueStack;
    /**
     * The keywords.
     */
    private static final com.belvovio.comparison.internal.core.engine.layout.system.BitOps.FieldLookup KEYWORDS = new com.belvovio.comparison.internal.core.engine.layout.system.BitOps.FieldLookup(
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    /**
     * The current.
     */
    private Expression current;
    /**
     * The buffer.
     */
    private com.belvovio.comparison.internal.core.engine.layout.system.text.builder.impl.TextBuffer buffer;
    /**
     * The last token.
     */
    private Expression lastToken;
    /**
     * The lexer.
     */
    private TokenLexer lexer;
    /**
     * The delimiter formatter.
     */
    private CharMatcher delimiterFormatter;

    /**
     * Gets the output.
     *
     * @return The output.
     */
    final com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemAccess<Expression> getOutput() {
        // Holds the tokens emitted outside any function argument; it is null after a failed
        // parseDocument.
        return this.output;
    }

    /**
     * Sets the output.
     *
     * @param output The output.
     */
    private void setOutput(com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemAccess<Expression> output) {
        this.output = output;
    }

    /**
     * Gets the separator character.
     *
     * @return The separator character.
     */
    protected char separatorChar() {
        // Default argument separator; subclasses may override it, and it is read both when
        // getDelimiterFormatter first builds its matcher and each time finishArray closes a
        // function.
        return ',';
    }

    /**
     * Gets the delimiter formatter.
     *
     * @return The delimiter formatter.
     */
    final CharMatcher getDelimiterFormatter() {
        // Built lazily from separatorChar on first call and then cached, so a separator that
        // changes afterwards is not picked up by this matcher.
        return this.delimiterFormatter != null ? this.delimiterFormatter : (this.delimiterFormatter = new CharMatcher(this.separatorChar()));
    }

    /**
     * Parses the document.
     *
     * @param reader   The reader.
     */
    final void parseDocument(LazyParserHolder reader) {
        // Fresh buffer, output and stacks on every call, so one parser instance can be reused
        // across documents.
        this.resetState();
        try {
            this.lexer = new TokenLexer(reader.toString(), this, reader.getOwner());
            this.current = this.lexer.nextToken();
            // Input with no tokens skips straight to the leftover check and succeeds with an empty
            // output; getText then returns null.
            if (this.current != null) {
                this.parseValue(reader);
            }
            this.skipWhitespace();
            // Any token other than trailing kind-30 tokens left after the value means the value
            // ended early, so the whole document is rejected.
            if (this.current != null) {
                throw new UnknownTagException(ERROR_MESSAGE);
            }
            // Validated is cleared on success and set on a grammar failure; the
            // NullPointerException branch leaves it unchanged.
            reader.setValidated(false);
        } catch (UnknownTagException err) {
            // Buffer and output are dropped, so getText and getOutput return null instead of a
            // partial result.
            this.buffer = null;
            this.setOutput(null);
            reader.setValidated(true);
            throw new UnknownTagException(ERROR_MESSAGE);
        } catch (NullPointerException npe) {
            this.buffer = null;
            this.setOutput(null);
            throw new UnknownTagException(ERROR_MESSAGE);
        }

    }

    /**
     * Creates the token.
     *
     * @param reader The lazy reader.
     * @param text   The text.
     *
     * @return The token.
     */
    protected abstract FormatExpression createToken(LazyParserHolder reader, String text);

    /**
     * Gets the text.
     *
     * @return The text.
     */
    final String getText() {
        // Returns null rather than an empty string when nothing was buffered or after a failed
        // parse.
        return this.buffer != null && this.buffer.length() > 0 ? this.buffer.toString() : null;
    }

    /**
     * Resets the state.
     */
    private void resetState() {
        this.buffer = new com.belvovio.comparison.internal.core.engine.layout.system.text.builder.impl.TextBuffer();
        this.setOutput(new com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemCollection());
        this.valueStack = new com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemStack<>();
        this.groupStack = new com.belvovio.comparison.internal.core.engine.layout.system.collections.ItemStack<>();
    }

    /**
     * Drains the tokens.
     *
     * @param reader The lazy reader.
     */
    private void drainTokens(LazyParserHolder reader) {

        // The loop body is empty because parseStep consumes tokens itself; the loop stops at end
        // of input or when parseStep reports a token that ends the run.
        while (this.current != null && this.parseStep(reader)) {

        }
    }

    /**
     * Expect.
     *
     * @param expected The expected token type.
     */
    private void expect(int expected) {
        // Running out of tokens where one is required is a parse error.
        if (this.current == null) {
            throw new UnknownTagException(ERROR_MESSAGE);
        } else {
            // lastToken is updated before the kind check, so on a mismatch it already holds the
            // rejected token.
            this.lastToken = this.current;
            if (expected == this.current.getKind()) {
                // Only a matching token advances the lexer; callers then read the consumed token
                // through lastToken.
                this.current = this.lexer.nextToken();
            } else {
                throw new UnknownTagException(ERROR_MESSAGE);
            }
        }
    }

    /**
     * Returns a value indicating whether there are pending values on the stack.
     *
     * @return true if there are pending values.
     */
    private boolean hasPending() {
        // Both stacks must be non-empty, so the function token emitted right after the push in
        // finishArray goes to the output, or into the enclosing argument group when it is nested.
        return this.valueStack.size() > 0 && this.groupStack.size() > 0;
    }

    /**
     * Parses a topmost value.
     *
     * @param reader The lazy reader.
     */
    private void parseTopLevel(LazyParserHolder reader) {
        // Handles the kinds parseStep does not handle itself; each branch consumes at least one
        // token or throws.
        switch (this.current.getKind()) {
            case 31:
                this.consumeCode31();
                break;

            case 32:
                this.consumeCode32();
                break;

            case 28:
                this.consumeCode28();
                // Kind 28 must appear twice in a row; the second is consumed by expect alone, so
                // it is neither buffered nor emitted.
                this.expect(28);
                break;

            case 29:
                this.finishArray(reader);
                break;

            // Both kind 0 and kind 2 start a key, and parseKey tells them apart.
            case 0:
            case 2:
                this.parseKey(reader);
                break;

            case 26:
                this.consumeCode26();
                break;

            default:
                throw new UnknownTagException(ERROR_MESSAGE);
        }
    }

    /**
     * Parses a key.
     *
     * @param reader The lazy reader.
     */
    private void parseKey(LazyParserHolder reader) {
        // A kind-2 token is emitted without going through expect; the lexer then reads raw text up
        // to the next ']' character and the subclass turns that text into a token.
        if (this.current.getKind() == 2) {
            this.lastToken = this.current;
            this.emitToken();
            this.lastToken = this.createToken(reader, this.lexer.readUntil(']').getText());
            this.current = this.lexer.nextToken();
            this.emitToken();
            // The token that follows the raw text must be of kind 4.
            this.expect(4);
            this.emitToken();
        } else {
            // A kind-0 token is replaced by the subclass token built from its text, and only the
            // replacement is emitted.
            this.expect(0);
            this.lastToken = this.createToken(reader, this.lastToken.toString());
            this.emitToken();
        }
    }

    /**
     * Parses a value.
     *
     * @param reader The lazy reader.
     */
    private void parseValue(LazyParserHolder reader) {
        // Reads one token run, then lets parseLoop continue with further runs while they follow.
        this.parseTail(reader);
        this.parseLoop(reader);
    }

    /**
     * Emits the last token.
     */
    private void emitToken() {
        // Every emitted token is appended to the buffer, whichever list it also goes to.
        this.buffer.append(this.lastToken);
        if (this.hasPending()) {
            // Kind-27 tokens sit between arguments, so inside an argument group they are kept out
            // of the group's token list and appear only in the buffer.
            if (this.lastToken.getKind() != 27) {
                this.groupStack.peek().getTokens().addItem(this.lastToken);
            }
        } else {
            this.getOutput().addItem(this.lastToken);
        }
    }

    /**
     * Parses a kind-29 token as a function: it is cast to BaseFunction and pushed so argument
     * groups attach to it, then a kind-3 token, zero or more entries and a kind-5 token must
     * follow.
     */
    private void finishArray(LazyParserHolder reader) {
        this.expect(29);
        this.valueStack.push((BaseFunction)this.lastToken);
        this.emitToken();
        this.skipWhitespace();
        // The kind-3 and kind-5 tokens around the arguments go only into the buffer, not into the
        // output or any group.
        this.expect(3);
        this.buffer.append(this.lastToken);
        this.skipWhitespace();
        this.parseEntry(reader);
        this.skipWhitespace();
        this.expect(5);
        this.buffer.append(this.lastToken);
        // Popped only after the closing token, so any functions nested in its arguments were
        // pushed and popped above it.
        BaseFunction array = this.valueStack.pop();
        array.setSeparator(this.separatorChar());
        // Fewer parsed arguments than required is an error: with a required count of 2 and one
        // parsed argument, 2 > 1 throws; extra arguments pass this check.
        if (array.getRequiredArgumentCount() > array.getArguments().size()) {
            throw new UnknownTagException(ERROR_MESSAGE);
        }
    }

    /**
     * Skips the whitespace.
     */
    private void skipWhitespace() {
        // Kind-30 tokens are consumed and emitted one by one until another kind or the end of
        // input.
        while (this.current != null && this.current.getKind() == 30) {
            this.expect(30);
            this.emitToken();
        }
    }

    /**
     * Parses the following separated entries.
     *
     * @param reader The lazy reader.
     */
    private void parseMembers(LazyParserHolder reader) {
        // Each further entry starts with a kind-27 token; the loop ends at the first other token
        // and leaves it for the closing check in finishArray.
        while (true) {
            this.skipWhitespace();
            if (this.current == null || this.current.getKind() != 27) {
                return;
            }

            this.expect(27);
            // The group is pushed before the kind-27 token is emitted, so hasPending is true and
            // that token stays out of the group's list.
            this.groupStack.push(new FormulaTokenList());
            this.emitToken();
            this.parseValue(reader);
            // The finished group becomes the next argument of the innermost function on
            // valueStack.
            this.valueStack.peek().getArguments().add(this.groupStack.pop());
        }
    }

    /**
     * A kind-5 token straight after the opening means no arguments; otherwise the first entry is
     * parsed without a leading kind-27 token and the rest by parseMembers.
     */
    private void parseEntry(LazyParserHolder reader) {
        if (this.current.getKind() != 5) {
            this.groupStack.push(new FormulaTokenList());
            this.parseValue(reader);
            this.valueStack.peek().getArguments().add(this.groupStack.pop());
            this.parseMembers(reader);
        }
    }

    /**
     * Looks up the current token's text in KEYWORDS; a match at index 0 or 1 replaces the current
     * token with a new NumberParser of kind 23 or 24, and consuming that replacement advances the
     * lexer past the original token.
     */
    private boolean tryKeyword() {
        String kw = this.current.toString();
        switch (TokenParser.KEYWORDS.indexOf(kw)) {
            case 0:
                this.current = new NumberParser(23, StringDecoder.decode(new byte[]{}), 1);
                this.expect(23);
                this.emitToken();
                return true;

            case 1:
                this.current = new NumberParser(24, StringDecoder.decode(new byte[]{}), 1);
                this.expect(24);
                this.emitToken();
                return true;

            // Any other text leaves current untouched for parseStep to handle.
            default:
                return false;
        }
    }

    /**
     * Consumes one step of a token run and returns true when the run may go on (kind 30, keywords,
     * kind 22) or false after a token that ends it.
     */
    private boolean parseStep(LazyParserHolder reader) {
        int type;
        switch (this.current.getKind()) {
            case 30:
                this.expect(30);
                this.emitToken();
                return true;

            // A kind-3 token opens a nested value that must be closed by kind 5; the run ends
            // after it.
            case 3:
                this.consumeCode3();
                this.parseValue(reader);
                this.consumeCode5();
                return false;

            default:
                if (this.tryKeyword()) {
                    return true;
                }
                type = this.current.getKind();
                if (type == 22) {
                    // Kind 22 is rewrapped as a NumberParser with the same text, so tryParseNested
                    // later sees a NumberParser as the last token.
                    this.current = new NumberParser(22, this.current.getText(), 1);
                    this.expect(22);
                    this.emitToken();
                    return true;
                }

                // A DoubleValueToken must have kind 25, otherwise expect throws; it ends the run.
                if (com.belvovio.comparison.internal.core.engine.layout.system.BitOps.Iterables.isInstance(this.current, DoubleValueToken.class)) {
                    this.expect(25);
                    this.emitToken();
                    return false;
                }

                // All other kinds end the run after parseTopLevel, which throws on kinds it does
                // not list.
                this.parseTopLevel(reader);
                return false;
        }
    }

    /**
     * Called when the current token is a NumberParser. If the previous token is not a
     * NumberParser, or has kind 5, the current token is consumed and another run follows,
     * returning true so parseLoop goes on; a kind-5 current is left in place and false returned.
     * If the previous token is a NumberParser of another kind, the current token goes to
     * drainTokens instead and the loop stops.
     */
    private boolean tryParseNested(LazyParserHolder reader) {
        if (!com.belvovio.comparison.internal.core.engine.layout.system.BitOps.Iterables.isInstance(this.lastToken, NumberParser.class)
                || this.lastToken.getKind() == 5) {
            switch (this.current.getKind()) {
                case 6:
                    this.consumeCode6();
                    this.parseTail(reader);
                    return true;

                case 7:
                    this.consumeCode7();
                    this.parseTail(reader);
                    return true;

                default:
                    if (this.current.getKind() != 5) {
                        this.consumeCurrent();
                        this.parseTail(reader);
                        return true;
                    }
                    break;
            }

            return false;
        } else {
            this.drainTokens(reader);
            return false;
        }
    }

    /**
     * Continues after the first run: a NumberParser current may start another run through
     * tryParseNested, kind-30 tokens are skipped, and any other token ends the value for the
     * caller to check.
     */
    private void parseLoop(LazyParserHolder reader) {
        while (true) {
            if (this.current == null) {
                return;
            }
            if (com.belvovio.comparison.internal.core.engine.layout.system.BitOps.Iterables.isInstance(this.current, NumberParser.class)) {
                if (this.tryParseNested(reader)) {
                    continue;
                }
            } else if (this.current.getKind() == 30) {
                this.expect(30);
                this.emitToken();
                continue;
            }
            return;
        }
    }

    /**
     * Expects whatever kind the current token has, so the kind check cannot fail here.
     */
    private void consumeCurrent() {
        this.expect(this.current.getKind());
        this.emitToken();
    }

    /**
     * Each consumeCode helper expects one fixed kind and emits it; any other kind throws.
     */
    private void consumeCode3() {
        this.expect(3);
        this.emitToken();
    }

    private void consumeCode5() {
        this.expect(5);
        this.emitToken();
    }

    private void consumeCode6() {
        this.expect(6);
        this.emitToken();
    }

    private void consumeCode7() {
        this.expect(7);
        this.emitToken();
    }

    private void consumeCode8() {
        this.expect(8);
        this.emitToken();
    }

    private void consumeCode9() {
        this.expect(9);
        this.emitToken();
    }

    private void consumeCode11() {
        this.expect(11);
        this.emitToken();
    }

    private void consumeCode12() {
        this.expect(12);
        this.emitToken();
    }

    private void consumeCode13() {
        this.expect(13);
        this.emitToken();
    }

    private void consumeCode31() {
        this.expect(31);
        this.emitToken();
    }

    private void consumeCode32() {
        this.expect(32);
        this.emitToken();
    }

    private void consumeCode26() {
        this.expect(26);
        this.emitToken();
    }

    private void consumeCode28() {
        this.expect(28);
        this.emitToken();
    }

    /**
     * Whitespace is skipped on both sides of the token run, then parseOptional takes at most one
     * kind 8, 9, 11, 12 or 13 token with the run after it.
     */
    private void parseTail(LazyParserHolder reader) {
        this.skipWhitespace();
        this.drainTokens(reader);
        this.skipWhitespace();
        this.parseOptional(reader);
    }

    /**
     * End of input is allowed here; unlisted kinds fall through without consuming anything.
     */
    private void parseOptional(LazyParserHolder reader) {
        if (this.current == null) {
            return;
        }

        switch (this.current.getKind()) {
            case 8:
                this.consumeCode8();
                this.drainTokens(reader);
                break;

            case 9:
                this.consumeCode9();
                this.drainTokens(reader);
                break;

            case 11:
                this.consumeCode11();
                this.drainTokens(reader);
                break;

            case 12:
                this.consumeCode12();
                this.drainTokens(reader);
                break;

            case 13:
                this.consumeCode13();
                this.drainTokens(reader);
        }

    }
}
