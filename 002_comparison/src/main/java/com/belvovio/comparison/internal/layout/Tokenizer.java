/*
 * Splits a source node's text into CssToken values using a list of regular-expression token rules.
 * The scanning is done by a lazily created TokenIterator. Its hasNext matches the rules at the
 * current position, builds the next token with its SourcePosition and advances, while next only
 * returns that token. So hasNext must be called before each nextToken. reset and dispose drop the
 * iterator, so the next call scans again from the start with the current rules.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.runtime.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.collections.Iterator2;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.collections.List2;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.regex.Match;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.regex.Regex;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.StringUtils;

import java.util.Iterator;

public final class Tokenizer implements Iterator2 {
    SourceNode source;
    /**
     * When true the first matching rule wins; when false the longest match wins, and ties go to
     * the earlier rule.
     */
    boolean ignoreSpaces;
    List2<TokenRule> tokens = new ArrayList2<>();
    /**
     * Taken from the source text at construction; token strings are cut from it.
     */
    char[] chars;
    private Iterator2<CssToken> tokenIterator;

    public Tokenizer(String source) {
        this(new TextLeaf(source));
    }

    public Tokenizer(SourceNode source) {
        this.chars = StringUtils.toCharArray(source.getText());
        this.source = source;
    }

    public final void addToken(TokenRule rule) {
        this.tokens.addItem(rule);
    }

    public final void removeToken(TokenRule rule) {
        this.tokens.removeItem(rule);
    }

    public final boolean containsType(int type) {
        Iterator iterator = this.tokens.iterator();
        while(iterator.hasNext()) {
            TokenRule rule = (TokenRule)iterator.next();
            if (rule.type == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty list is replaced by a new list built from newTokens; otherwise the new rules are
     * appended after the existing ones, duplicates included.
     */
    public final void setTokens(List2<TokenRule> newTokens) {
        if (this.tokens.size() == 0) {
            this.tokens = new ArrayList2<>(newTokens);
        } else {
            Iterator iterator = newTokens.iterator();

            while(iterator.hasNext()) {
                TokenRule rule = (TokenRule)iterator.next();
                this.tokens.addItem(rule);
            }
        }

    }

    public final void clear() {
        this.tokens.clear();
    }

    /**
     * Created once and kept, so the position and line counters carry over between calls until
     * reset or dispose.
     */
    private Iterator2<CssToken> getTokenIterator() {
        if (this.tokenIterator == null) {
            this.tokenIterator = new Tokenizer.TokenIterator(this);
        }

        return this.tokenIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextSignificant(false);
    }

    /**
     * With significant true, tokens of types 23, 24 and 7 are consumed and skipped, and the first
     * other token stays current, so the following nextToken returns it. With false, each call
     * moves on one token, so calling it twice skips one.
     */
    public final boolean hasNextSignificant(boolean significant) {
        while(this.getTokenIterator().hasNext()) {
            if (!significant) {
                return true;
            }

            CssToken token = this.nextToken();
            if (token.type != 23 && token.type != 24 && token.type != 7) {
                return true;
            }
        }

        return false;
    }

    /**
     * Consumes tokens until one of the given types is found and leaves the scan just past it; with
     * no match the scan ends exhausted, and reset is needed to search again.
     */
    public final boolean containsAnyType(int... types) {
        List2<Integer> list = new ArrayList2<>();
        int[] typeArray = types;
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            int type = typeArray[i];
            list.addItem(new Integer(type));
        }

        while(this.hasNext()) {
            CssToken token = this.nextToken();
            if (list.containsItem(token.type)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void reset() {
        this.tokenIterator = null;
    }

    public final CssToken nextToken() {
        // Returns the token made by the last hasNext and does not advance.
        return (CssToken)this.getTokenIterator().next();
    }

    @Override
    public final void dispose() {
        if (this.tokenIterator != null) {
            this.tokenIterator.dispose();
        }

        this.tokenIterator = null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        return this.nextToken();
    }

    /**
     * Holds the scan state for one pass: the position in the text, the current line number and the
     * column counted from the start of that line.
     */
    static final class TokenIterator implements Iterator2 {
        private Tokenizer owner;
        private String text;
        private char[] chars;
        private int position = 0;
        private int lineNumber = 1;
        private int lineStart = 0;
        private CssToken current;
        /**
         * Treats CRLF, a lone CR or a lone LF as one break.
         */
        private static final Regex LINE_BREAK = new Regex("\\r\\n|\\r|\\n", 0);

        public TokenIterator(Tokenizer owner) {
            this.owner = owner;
            this.text = owner.source.getText();
            this.chars = owner.chars;
        }

        @Override
        public final boolean hasNext() {
            // At the end of the text nothing changes and false is returned.
            if (this.position < this.text.length()) {
                TokenRule match = null;
                Match bestMatch = null;
                Iterator iterator = this.owner.tokens.iterator();

                // Pick the longest rule match at the current position, or the first one when the owner asks for it.
                while(iterator.hasNext()) {
                    TokenRule rule = (TokenRule)iterator.next();
                    Match tm = rule.pattern.match(this.text, this.position);
                    // A rule's match counts only if it begins exactly at the current position.
                    if (tm.success() && tm.index() - this.position == 0) {
                        if (bestMatch == null) {
                            bestMatch = tm;
                            match = rule;
                            if (this.owner.ignoreSpaces) {
                                break;
                            }
                        } else if (tm.length() > bestMatch.length()) {
                            // Only a strictly longer match replaces the best one, so among equal
                            // lengths the earlier rule keeps it.
                            bestMatch = tm;
                            match = rule;
                        }
                    }
                }

                String tokenString;
                int length;
                // With no rule matching, a type 1 token is produced whose length comes from the
                // type 2 rule's match, or one character when that rule finds nothing.
                if (match == null) {
                    TokenRule unexpected = TokenRule.forType(2);
                    Match tm = unexpected.pattern.match(this.text, this.position);
                    length = tm.success() ? tm.length() : 1;
                    tokenString = StringUtils.fromChars(this.owner.chars, this.position, length);
                    this.current = new CssToken(tokenString, 1, new SourcePosition(this.owner.source, this.position, this.lineNumber, this.lineStart));
                } else {
                    length = bestMatch.length();
                    tokenString = StringUtils.fromChars(this.chars, this.position, length);
                    this.current = new CssToken(tokenString, match.type, new SourcePosition(this.owner.source, this.position, this.lineNumber, this.lineStart));
                }

                // Only the first line break in a token is looked at: the line advances by one and
                // the column restarts at the characters after the break. E.g. token a\r\nbc has a
                // break at 1 of length 2, so the column becomes 5 - 3 = 2.
                Match r = LINE_BREAK.match(tokenString);
                if (r.success()) {
                    ++this.lineNumber;
                    this.lineStart = tokenString.length() - (r.index() + r.length());
                } else {
                    this.lineStart += length;
                }

                this.position += length;

                return true;
            } else {
                return false;
            }
        }

        @Override
        public final void reset() {
            // Rewinds this iterator without rereading the source text.
            this.position = 0;
            this.lineNumber = 1;
            this.lineStart = 0;
            this.current = null;
        }

        @Override
        public final void dispose() {
            // Leaves this iterator without text; Tokenizer.dispose then drops it, so a fresh one
            // is made on next use.
            this.text = null;
            this.current = null;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Object next() {
            // Returns the token built by the last hasNext call, or null before the first one and
            // after reset.
            return this.current;
        }
    }
}
