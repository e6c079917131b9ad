/*
 * Collects html markup for one page in a growing char buffer, then hands it to an HtmlSink.
 * addHtml appends text, ensureCapacity grows the buffer, and flush writes and flushes the sink
 * before emptying the buffer for the next page. It also stores the previous, current and next
 * slide indices, which setSlideIndexes sets as a group and getters read back.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.slides.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.core.api.slides.runtime.system.io.HtmlSink;
import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Writes pages of the html document and handles state of each page.
 */
public final class HtmlWriter implements HtmlContext {
    /**
     * Adds html markup to result document
     *
     * @param content Html markup
     */
    @Override
    public void addHtml(String content) {
        appendText(content, 0, content.length());
    }

    private void appendText(String content, int offset, int length) {
        // Growing first guarantees that the copy below fits within the buffer.
        ensureCapacity(this.length + length);
        StringUtil.copyTo(content, offset, this.buffer, this.length, length);
        this.length += content.length();
    }

    private char[] buffer = new char[1024];
    private int length = 0;
    private HtmlSink writer;
    private final SizeF measure = new SizeF();
    private int lineWidth = 0;

    /**
     * The allocated buffer is kept after the write; only the length returns to 0, so the next page
     * reuses the same array.
     */
    void flush() {
        writer.write(buffer, 0, length);
        writer.flush();
        reset();
    }

    /**
     * Gets value indicating whether this page has content. The result is true
     * if page contains at least one character; otherwise - false.
     */
    boolean hasContent() {
        return length > 0;
    }

    /**
     * The new size is rounded up to a multiple of 512. For example, a request for 1100 gives 1100
     * % 512 = 76, so 436 is added and the new buffer holds 1536 chars; a request for exactly 1536
     * is not rounded.
     */
    private void ensureCapacity(int capacity) {
        if (capacity <= buffer.length)
            return;
        // grow in steps of 512 characters
        int extraLength = (capacity % 512);
        if (extraLength > 0) {
            capacity += (512 - extraLength);
        }
        char[] aux = new char[capacity];
        // Only the first length characters hold content, so only those are copied into the larger
        // array.
        ArrayHelper.copy(ArrayHelper.wrap(buffer),
                ArrayHelper.wrap(aux), length);
        buffer = aux;
    }

    private void reset() {
        length = 0;
    }

    private static final EnumLookup UNIT_SUFFIXES = new EnumLookup(
            new String[]{"in", "cm", "mm", "pt", "pc", "em", "ex", "px", "%"});

    HtmlWriter(HtmlSink writer, SizeF measure, int lineWidth) {
        this.writer = writer;
        measure.copyTo(this.measure);
        this.lineWidth = lineWidth;
    }

    private HtmlWriter() {
    }

    HtmlSink getWriter() {
        return this.writer;
    }

    /**
     * All three indices stay -1 until setSlideIndexes is called.
     */
    private int previousSlideIndex = -1;
    private int slideIndex = -1;
    private int nextSlideIndex = -1;

    @Override
    public int getSlideIndex() {
        return this.slideIndex;
    }

    @Override
    public int getNextSlideIndex() {
        return this.nextSlideIndex;
    }

    void setSlideIndexes(int previousSlideIndex, int slideIndex, int nextSlideIndex) {
        this.previousSlideIndex = previousSlideIndex;
        this.slideIndex = slideIndex;
        this.nextSlideIndex = nextSlideIndex;
    }
}
