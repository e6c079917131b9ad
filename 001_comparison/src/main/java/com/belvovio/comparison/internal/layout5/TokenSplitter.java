/*
 * Accumulates text and gathers the distinct tokens that start after an '&'. Only addText scans for
 * tokens; appendChar and removeLastChar edit the text alone. The tokens are kept across calls in
 * one collection, so a token that repeats in later text is not added again.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout.runtime.lang.CharInfo;
import com.belvovio.comparison.internal.core.engine.layout.runtime.strings.mutable.builder.TextBuilder;

class TokenSplitter implements TokenSource {
    private final TextBuilder text = new TextBuilder();
    private final ItemCollection<String> tokens = new ItemCollection<>();
    private LabeledDescriptor owner;
    private int depth;
    private int level;

    /**
     * startPos is stored as depth and endPos as level, and neither changes after construction.
     */
    public TokenSplitter(LabeledDescriptor member, int startPos, int endPos) {
        this.setOwner(member);
        this.setDepth(startPos);
        this.setLevel(endPos);
    }

    // Appends the text and collects every name that follows an '&' as a token.
    public final void addText(String rawText) {
        this.text.appendString(rawText);
        // Scan state is local, so a token cannot continue from one addText call into the next.
        boolean escapeFound = false;
        TextBuilder buf = new TextBuilder(10);

        for(int i = 0; i < rawText.length(); ++i) {
            char ch = rawText.charAt(i);
            // A first '&' only opens a token; an '&' inside an open token goes to acceptChar,
            // which keeps it, so "&a&b" yields the single token "a&b".
            if (ch == '&' && !escapeFound) {
                escapeFound = true;
            } else if (escapeFound) {
                // A false return closes the token, so "x &foo bar" adds "foo" at the space.
                escapeFound = this.acceptChar(ch, buf);
            }
        }

        // Flushes a token that runs to the end of the text, as in "see &ref".
        if (buf.length() > 0) {
            String token = buf.toString();
            if (!this.tokens.containsItem(token)) {
                this.tokens.addItem(token);
            }

            buf.setLength(0);
        }

    }

    public final void appendChar(char ch) {
        this.text.appendChar(ch);
    }

    public final int getLevel() {
        return this.level;
    }

    private void setLevel(int level) {
        this.level = level;
    }

    public final LabeledDescriptor getOwner() {
        return this.owner;
    }

    private void setOwner(LabeledDescriptor owner) {
        this.owner = owner;
    }

    public final int getDepth() {
        return this.depth;
    }

    private void setDepth(int level) {
        this.depth = level;
    }

    public final String getText() {
        return this.text.toString();
    }

    /**
     * Checks the accumulated text only, not the tokens.
     */
    public final boolean isEmpty() {
        return this.text.length() == 0;
    }

    private boolean acceptChar(char ch, TextBuilder buf) {
        // Letters, digits and '&' extend the token; any other character ends it.
        if (!CharInfo.isLetter(ch) && !CharInfo.isDigit(ch) && ch != '&') {
            String token = buf.toString();
            if (!this.tokens.containsItem(token)) {
                this.tokens.addItem(token);
            }

            buf.setLength(0);
            return false;
        } else {
            buf.appendChar(ch);
            return true;
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}) + this.text;
    }

    public final void removeLastChar(char ch) {
        // Removes the last character only when it equals ch; for empty text, or a different last
        // character, nothing changes.
        if (this.text.length() > 0 && this.text.charAt(this.text.length() - 1) == ch) {
            this.text.setLength(this.text.length() - 1);
        }

    }
}
