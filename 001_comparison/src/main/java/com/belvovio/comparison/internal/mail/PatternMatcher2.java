/*
 * Checks, character by character, whether a stream holds a fixed pattern with only optional
 * whitespace around it. Characters arrive one at a time through onStatus or in chunks through
 * write, and both advance the same state index, so the two can be mixed. setPattern must be called
 * first and resets the match; after a mismatch the state is -1 and isActive reports false until
 * the next setPattern.
 */
package com.belvovio.comparison.internal.mail;

class PatternMatcher2 implements ImapLiteralWriter {

    private String pattern;
    // Index of the next expected pattern character; -1 once matching has failed.
    private int state;

    public final void setPattern(String value) {
        pattern = value;
        state = 0;
    }

    public final void markFailed() {
        state = -1;
    }

    @Override
    public final void onStatus(int rcode) {
        // Any code that CharClassifier does not classify as 1 fails the match at once.
        if (CharClassifier.classify(rcode) != 1) {
            state = -1;
        } else {
            // Before the first pattern character, whitespace is skipped without advancing the
            // state.
            if (state == 0) {
                if (CharHelper.isWhiteSpace((char) rcode)) {
                    return;
                }
            } else if (state == pattern.length()) {
                if (!CharHelper.isWhiteSpace((char) rcode)) {
                    state = -1;
                }
                return;
            }

            if ((char) rcode != pattern.charAt(state)) {
                state = -1;
            } else {
                state++;
            }
        }
    }

    @Override
    public final void write(char[] chars, int offset, int length) {
        // Once the match has failed, later chunks are ignored.
        if (!isActive()) {
            return;
        }

        // Walks the slice from offset to offset+length through the same three phases as onStatus
        // (leading whitespace, pattern characters, trailing whitespace); a mismatch stops the walk
        // and leaves the rest of the slice unread.
        int endOffset = offset + length;
        while (offset < endOffset) {
            if (state == 0) {
                if (!CharHelper.isWhiteSpace(chars[offset])) {
                    if (chars[offset] != pattern.charAt(state)) {
                        state = -1;
                        return;
                    }
                    offset++;
                    state++;
                    continue;
                }

                offset++;
                continue;
            }

            if (state == pattern.length()) {
                if (!CharHelper.isWhiteSpace(chars[offset])) {
                    state = -1;
                    return;
                }

                offset++;
                continue;
            }

            if (chars[offset] != pattern.charAt(state)) {
                state = -1;
                return;
            }

            offset++;
            state++;
        }
    }

    public final boolean isActive() {
        return state >= 0;
    }

    /**
     * True only after a mismatch, the opposite of isActive; a finished match is reported by
     * isComplete instead.
     */
    @Override
    public final boolean isDone() {
        return state < 0;
    }

    /**
     * Stays true while only trailing whitespace follows, so callers can check it after each chunk.
     */
    public final boolean isComplete() {
        return state == pattern.length();
    }
}
