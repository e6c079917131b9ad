/*
 * Reads characters one at a time from a CssStringBuilder, keeping the index of the last character
 * read plus line and column counters that read advances. unread steps back one character so the
 * next read returns it again, while peek and lookAhead inspect ahead of the index without moving.
 * After mark, write overwrites the buffer starting just after the marked index and may extend
 * length.
 */
package com.belvovio.comparison.internal.parsing.tokens;

import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.Disposable;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.text.CssStringBuilder;

/**
 * The Class StringCharStream.
 */
public class StringCharStream implements Disposable, CharStream {
    /**
     * The source.
     */
    protected CssStringBuilder buffer;
    /**
     * The pos.
     */
    protected int index = -1;
    /**
     * The len.
     */
    protected int length;
    private int line = 1;
    private int column = 0;
    private int markPosition = -1;
    /**
     * The pushed back.
     */
    private boolean pushedBack;
    /**
     * True when the last read() returned -1.
     */
    private boolean endRead;

    protected StringCharStream(CssStringBuilder buffer) {
        this.buffer = buffer;
        this.length = buffer.getLength();
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The pushed-back branch returns the same character again without touching line or column,
     * since those were already advanced when it was first read.
     */
    public int read() {
        if (pushedBack) {
            pushedBack = false;
            return buffer.charAt(++index);
        }
        // index starts at -1, so with length 3 the reads return buffer positions 0, 1 and 2, and
        // the fourth read returns -1 and sets endRead.
        if (index == length - 1) {
            endRead = true;
            return -1;
        }
        endRead = false;
        index++;
        char c = buffer.charAt(index);
        ++column;
        if ('\n' == c || '\r' == c || '\f' == c) {
            ++line;
            column = 0;
        }
        return c;
    }

    public void unread() {
        // Hitting end of input consumed nothing, so unread only clears the flag instead of moving
        // the index back.
        if (endRead) {
            endRead = false;
            return;
        }
        pushedBack = true;
        --index;
    }

    public int peek() {
        return this.lookAhead(1);
    }

    public int lookAhead(int k) {
        int tmpPos = index;

        if (k == 0)
            return buffer.charAt(tmpPos);

        tmpPos += k;
        if (tmpPos >= length)
            return -1;
        return buffer.charAt(tmpPos);
    }

    public void mark() {
        markPosition = index;
    }

    public void unmark() {
        markPosition = -1;
    }

    public void write(String data) {
        if (markPosition != -1) {
            int len = data.length();
            for (int i = 0; i < len; i++)
                buffer.setCharAt(++markPosition, data.charAt(i));
            length = Math.max(length, markPosition + 1);
        }
    }

    public String substring(int startIndex, int stopIndex) {
        return buffer.substring(startIndex, stopIndex
                - startIndex + 1);
    }

    public String getSourceName() {
        return "<string>";
    }

    public String toString() {
        return substring(index + 1, length - 1);
    }

    public void dispose() {
    }
}
