package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.shapes.common.io.RenderContext;
import com.belvovio.comparison.internal.shapes.common.text.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * "Direct" HTML writer
 */
public final class HtmlTextWriter implements ShapeContext2 {
    //Internal character buffer
    private char[] buffer = new char[1024];
    //Number of chars in the buffer
    private int length = 0;
    //Writer
    private RenderContext writer;
    //Cached entities
    private final SizeF entities = new SizeF();
    //Unit index
    private int unitIndex = 0;
    //Position in the markup
    private int startIndex = -1;
    /**
     * -1 for line and column means setPosition has not been called yet.
     */
    private int lineNumber = -1;
    private int columnNumber = -1;
    private static final EnumValues units;
    /**
     * Attribute indexes.
     */
    private int[] attributeIndexes;

    static {
        // The order of these names decides which unit name each unitIndex maps to through
        // EnumValues.getName.
        units = new EnumValues(new String[]{"in", "cm", "mm", "pt", "pc", "em", "ex", "px", "%"});
    }

    /**
     * Initializes a new instance of the {@link HtmlTextWriter} class.
     *
     * @param textWriter The text writer.
     * @param entities   The cached entities.
     * @param unitIndex  The unit index.
     */
    /*package*/ HtmlTextWriter(RenderContext textWriter, SizeF entities, int unitIndex, int[] attributeIndexes) {
        this.writer = textWriter;
        // The argument is not stored. Its state is passed to this writer's own SizeF through
        // copyTo.
        entities.copyTo(this.entities);
        this.unitIndex = unitIndex;
        this.attributeIndexes = attributeIndexes;
    }

    private HtmlTextWriter() {
    }

    /**
     * Writes a raw string to the output without encoding it.
     *
     * @param value The raw value to be written.
     */
    @Override
    public final void writeRaw(String value) {
        // Written without escaping. A null value throws NullPointerException.
        appendChars(value, 0, value.length());
    }

    /**
     * Writes an HTML-encoded string to the output.
     *
     * @param str The string to write.
     */
    @Override
    public final void writeEscaped(String str) {
        // Escapes &, < and >, plus characters above U+00A0 up to and including U+0100. Runs of
        // plain characters between escapes are copied as one chunk, so "a<b" becomes "a", "&lt;",
        // "b".
        int length = str.length();
        int startPosition = 0;
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            if ('&' == ch) {
                if (startPosition < i) {
                    appendChars(str, startPosition, i - startPosition);
                }
                writeEntity("&amp;");
                startPosition = i + 1;
            } else if ('\u003C' == ch) {
                if (startPosition < i) {
                    appendChars(str, startPosition, i - startPosition);
                }
                writeEntity("&lt;");
                startPosition = i + 1;
            } else if ('\u003E' == ch) // case '>'
            {
                if (startPosition < i) {
                    appendChars(str, startPosition, i - startPosition);
                }
                writeEntity("&gt;");
                startPosition = i + 1;
            } else if ('\u00A0' < ch && '\u0100' >= ch) {
                if (startPosition < i) {
                    appendChars(str, startPosition, i - startPosition);
                }
                writeEntity("&");
                writeEntity(CssUtils.encodeChar(ch, FontStyleFlags.defaultFlags()));
                writeEntity(";");
                startPosition = i + 1;
            }
        }
        // write the text after the last escaped character
        if (startPosition < length) {
            appendChars(str, startPosition, length - startPosition);
        }
    }

    /**
     * Writes the entity.
     *
     * @param value The value.
     */
    private void writeEntity(String value) {
        appendChars(value, 0, value.length());
    }

    /**
     * Add chars to buffer
     *
     * @param value The value
     * @param start Start index
     * @param count Count chars
     */
    private void appendChars(String value, int start, int count) {
        //Guarantee that capacity is enough
        ensureCapacity(this.length + count);
        //transfer chars from string into internal array
        StringUtil.copyTo(value, start, this.buffer, this.length, count);
        this.length += count;
    }

    /**
     * Flush content to the writer
     */
    /*package*/
    final void flush() {
        // Writes the buffered chars, flushes the writer, then resets the length so the same buffer
        // and its capacity are reused.
        this.writer.writeChars(this.buffer, 0, this.length);
        this.writer.flushWriter();
        this.reset();
    }

    /**
     * Tells that there are some content in the buffer
     *
     * @return {@code true} if content; otherwise {@code false}.
     */
    /*package*/
    final boolean hasContent() {
        return this.length > 0;
    }

    /**
     * Ensures the extra capacity.
     *
     * @param size The required size
     */
    private void ensureCapacity(int size) {
        // The buffer never shrinks, and an existing buffer is kept while it is large enough.
        if (size <= this.buffer.length) {
            return;
        }
        // Rounds the size up to a multiple of 512. A need of 1030 allocates 1536, while 1536 stays
        // 1536. Only the first length chars are copied across.
        int mod = size % 512;
        if (mod > 0) {
            size += (512 - mod);
        }
        char[] newBuffer = new char[size];
        ArrayBase.copyArray(ArrayBase.wrap(this.buffer), ArrayBase.wrap(newBuffer), this.length);
        this.buffer = newBuffer;
    }

    /**
     * Reset internal buffer for the reuse.
     */
    private void reset() {
        // Only the count is cleared. Old chars stay in the array until new writes overwrite them.
        this.length = 0;
    }

    /**
     * Gets the writer.
     *
     * @return The internal writer.
     */
    /*package*/
    final RenderContext getWriter() {
        return this.writer;
    }

    /**
     * Returns the cached entities
     *
     * @return Cached entities.
     */
    /*package*/
    SizeF getEntityCache() {
        return entities;
    }

    /**
     * Gets name of the units.
     */
    @Override
    public final String getUnitName() {
        return units.getName(this.unitIndex);
    }

    /**
     * Gets line number.
     *
     * @return The {@code Integer}.
     */
    @Override
    public final int getLineNumber() {
        return lineNumber;
    }

    /**
     * Gets column number.
     *
     * @return The {@code Integer}.
     */
    @Override
    public final int getColumnNumber() {
        return columnNumber;
    }

    /**
     * Gets the attribute indexes.
     *
     * @return The {@code int[]}.
     */
    /*package*/
    final int[] getAttributeIndexes() {
        // Returns the array passed to the constructor, not a copy.
        return attributeIndexes;
    }

    /**
     * Sets the position in the markup.
     *
     * @param position      Position in the markup.
     * @param lineNumber    The line number.
     * @param columnNumber  The column number.
     */
    /*package*/
    final void setPosition(int position, int lineNumber, int columnNumber) {
        // Replaces the -1 defaults set at construction.
        this.startIndex = position;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }
}
