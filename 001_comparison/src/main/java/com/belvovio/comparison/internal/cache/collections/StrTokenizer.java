package com.belvovio.comparison.internal.cache.collections;

import java.util.NoSuchElementException;

public class StrTokenizer extends TokenizerBase {


    private final String input;

    private final char[] delimiters;

    private int pos;

    private final int length;

    private String currentToken;

    private String pendingToken;

    private final boolean returnDelims;

    private final boolean keepEmpty;

    private final boolean reverse;

    private final char maxDelimChar;


    public StrTokenizer(String string, String delimiters) {
        this(string, delimiterChars(delimiters), 1, false, false);
    }


    private StrTokenizer(String string, char[] delimiters, int direction,
                         boolean returnDelims, boolean blanks) {
        if (string == null) {
            throw new IllegalArgumentException("string == null");
        }


        this.input = string;
        this.length = string.length();
        this.delimiters = delimiters;
        this.returnDelims = returnDelims;
        this.reverse = (direction == -1);
        this.keepEmpty = blanks;

        maxDelimChar = maxChar(delimiters);

        reset();
    }

    private static char[] delimiterChars(String delimiters) {
        if (delimiters == null) {
            throw new IllegalArgumentException("delimiters == null");
        }
        return delimiters.toCharArray();
    }

    private static char maxChar(char[] chars) {
        if (chars == null) {
            return '\0';
        }
        char max = '\u0000';
        char[] array = chars;
        int count = chars.length;

        for (int i = 0; i < count; ++i) {
            char c = array[i];
            if (max < c) {
                max = c;
            }
        }

        return max;
    }


    public void reset() {
        this.pos = 0;
        this.currentToken = null;
        this.pendingToken = null;
    }


    @Override
    public boolean hasNext() {
        return this.currentToken != null || this.advance() != null;

    }

    private String advance() {
        if (this.pendingToken != null) {
            this.currentToken = this.pendingToken;
            this.pendingToken = null;
            return this.currentToken;

        } else if (this.pos >= this.length) {
            return null;

        } else {
            return this.reverse ? this.readBackward() : this.readForward();
        }
    }


    private String readBackward() {
        int index = this.findBackwardDelimiter();
        this.currentToken = this.input.substring(index + 1, this.length - this.pos);
        if (this.returnDelims && index >= 0 && index < this.length) {
            this.pendingToken = this.input.substring(index, index + 1);
        }

        this.pos = this.length - index;
        if (this.currentToken.length() == 0 && !this.keepEmpty) {
            return this.advance();
        } else {
            return this.currentToken;
        }
    }


    private String readForward() {
        int index = this.findForwardDelimiter();
        this.currentToken = this.input.substring(this.pos, index);
        if (this.returnDelims && index >= 0 && index < this.length) {
            this.pendingToken = this.input.substring(index, index + 1);
        }

        this.pos = index + 1;
        if (this.currentToken.length() == 0 && !this.keepEmpty) {
            return this.advance();
        } else {
            return this.currentToken;
        }
    }


    private int findForwardDelimiter() {
        int next;
        int count;
        for (next = this.pos; next < this.length; ++next) {
            char ch = this.input.charAt(next);
            if (ch <= this.maxDelimChar) {
                char[] delims = this.delimiters;
                count = delims.length;

                for (int i = 0; i < count; ++i) {
                    char delim = delims[i];
                    if (ch == delim) {
                        return next;
                    }
                }
            }
        }

        return next;
    }

    private int findBackwardDelimiter() {
        int next;
        int count;
        for (next = this.length - 1 - this.pos; next >= 0; --next) {
            char ch = this.input.charAt(next);
            if (ch <= this.maxDelimChar) {
                char[] delims = this.delimiters;
                count = delims.length;

                for (int i = 0; i < count; ++i) {
                    char delim = delims[i];
                    if (ch == delim) {
                        return next;
                    }
                }
            }
        }

        return next;
    }


    public String nextToken() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            String retval = this.currentToken;
            this.currentToken = this.advance();
            return retval;
        }
    }

    public Object next() {
        return nextToken();
    }
}
