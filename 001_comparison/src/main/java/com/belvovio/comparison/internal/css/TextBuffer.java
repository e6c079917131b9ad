package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.TypeUtil;

final class TextBuffer {
    private StringBuilder chars;

    TextBuffer() {
        this.chars = new StringBuilder();
    }

    TextBuffer(final String text) {
        this.chars = new StringBuilder(text);
    }

    final void clear() {
        this.chars.setLength(0);
    }

    final void append(final TextBuffer other) {
        TypeUtil.append(this.chars, other.chars);
    }

    final void trimLeadingNewline() {
        if (this.chars.length() > 0 && this.chars.charAt(0) == '\n') {
            this.chars.delete(0, 1);
        }
    }

    final boolean hasNonWhitespace() {
        for (int i = 0; i < this.chars.length(); ++i) {
            if (!CharClass.isWhitespace(this.chars.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    final boolean hasVisibleChars() {
        for (int i = 0; i < this.chars.length(); ++i) {
            final char c;
            if ((c = this.chars.charAt(i)) != '\0' && !CharClass.isWhitespace(c)) {
                return true;
            }
        }
        return false;
    }

    final void trimLeadingWhitespace() {
        final int leadingWhitespaceLength;
        if ((leadingWhitespaceLength = this.leadingWhitespaceLength()) > 0) {
            this.chars.delete(0, leadingWhitespaceLength + 0);
        }
    }

    final void removeNulls() {
        TypeUtil.removeAll(this.chars, "\u0000", (String)null);
    }

    final void replaceNulls() {
        TypeUtil.replaceAll(this.chars, '\u0000', '\ufffd');
    }

    final String takeLeadingWhitespace() {
        final int leadingWhitespaceLength;
        if ((leadingWhitespaceLength = this.leadingWhitespaceLength()) > 0) {
            final char[] dst = new char[leadingWhitespaceLength];
            this.chars.getChars(0, leadingWhitespaceLength + 0, dst, 0);
            return new String(dst);
        }
        return "";
    }

    final String whitespaceOnly() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.chars.length(); ++i) {
            final char c;
            if (CharClass.isWhitespace(c = this.chars.charAt(i))) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    final String getText() {
        return this.chars.toString();
    }

    final boolean isEmpty() {
        if (this.chars.length() == 0) {
            return true;
        }
        return false;
    }

    private int leadingWhitespaceLength() {
        int i;
        for (i = 0; i < this.chars.length() && CharClass.isWhitespace(this.chars.charAt(i)); ++i) {
        }
        return i;
    }
}
