/*
 * Builds HTML text in a growable char array and sends it to a TextWriter when flushBuffer is
 * called. addHtml appends markup as it is, while addText escapes characters first. flushBuffer
 * resets the used length and keeps the array for the next batch. The generator also holds the
 * slide size, its unit and the slide indexes the caller sets, and exposes them through
 * IHtmlGenerator.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.s.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public final class HtmlGenerator implements IHtmlGenerator
{
    /**
     * Starts at 1024 chars; length counts only the filled part, and the array is never shrunk.
     */
    private char[] buffer = new char[1 << 10];
    private int length = 0;
    private com.belvovio.comparison.internal.c.a.s.internal.Entities.TextWriter output;
    private final SizeF slideSize = new SizeF();
    private int slideSizeUnit = 0;
    /**
     * All three indexes stay at -1 until setSlideIndexes is called.
     */
    private int currentSlideIndex = -1;
    private int slideIndex = -1;
    private int nextSlideIndex = -1;
    private static final com.belvovio.comparison.internal.c.a.s.internal.StringUtils.StringTable slideSizeUnitCodes = new com.belvovio.comparison.internal.c.a.s.internal.StringUtils.StringTable(new String[]{"in", "cm", "mm", "pt", "pc", "em", "ex", "px", "%"});

    HtmlGenerator(com.belvovio.comparison.internal.c.a.s.internal.Entities.TextWriter output, SizeF slideSize, int slideSizeUnit)
    {
        this.output = output;
        // The values are copied into the generator's own final SizeF rather than keeping the
        // caller's object.
        slideSize.copyTo(this.slideSize);
        this.slideSizeUnit = slideSizeUnit;
    }

    /**
     * Leaves output null, so flushBuffer cannot be used on an instance built this way.
     */
    private HtmlGenerator()
    {
    }

    @Override
    public final void addHtml(String html)
    {
        this.appendChars(html, 0, html.length());
    }

    @Override
    public final void addText(String text)
    {
        // offset marks the start of the current run of plain characters; each special character
        // first appends that run, then its entity, and offset moves past it, e.g. "a<b" gives "a",
        // "&lt;" and, after the loop, "b".
        int length = text.length();
        int offset = 0;
        int index = 0;
        while (index < length)
        {
            char ch = text.charAt(index);
            if ('&' == ch)
            {
                if (offset < index)
                    appendChars(text, offset, index - offset);
                appendRaw("&amp;");
                offset = ++index;
            }
            else if ('<' == ch)
            {
                if (offset < index)
                    appendChars(text, offset, index - offset);
                appendRaw("&lt;");
                offset = ++index;
            }
            else if ('>' == ch)
            {
                if (offset < index)
                    appendChars(text, offset, index - offset);
                appendRaw("&gt;");
                offset = ++index;
            }
            else if ('\u00A0' < ch && '\u0100' >= ch)
            {
                // characters in this range are written as numeric references
                if (offset < index)
                    appendChars(text, offset, index - offset);
                appendRaw("&#");
                // The invariant culture keeps the digits independent of the default locale.
                appendRaw(IntConverter.format(ch, InvariantCulture.getInstance()));
                appendRaw(";");
                offset = ++index;
            }
            else
                ++index;
        }
        // Appends the plain run left after the last special character, or the whole text if there
        // was none.
        if (offset < length)
            appendChars(text, offset, length - offset);
    }

    private void appendRaw(String str)
    {
        this.appendChars(str, 0, str.length());
    }

    private void appendChars(String source, int startIndex, int count)
    {
        // The array must be grown before the copy writes past its end.
        ensureCapacity(length + count);
        StringUtil.copyTo(source, startIndex, buffer, length, count);
        length += count;
    }

    final void flushBuffer()
    {
        output.write(buffer, 0, length);
        output.flush();
        // Only the length is reset; the chars already written stay in the array and get
        // overwritten.
        clearBuffer();
    }

    final boolean hasContent()
    {
        return length > 0;
    }

    private void ensureCapacity(int capacity)
    {
        if (capacity <= buffer.length)
            return;

        final int BUFFER_CHUNK = 1 << 9;
        // The needed size is rounded up to a multiple of 512, e.g. 1000 used + 100 new = 1100,
        // plus 436 gives 1536.
        if ((capacity % BUFFER_CHUNK) > 0)
            capacity += BUFFER_CHUNK - (capacity % BUFFER_CHUNK);

        char[] additional = new char[capacity];
        // Only the used length is copied, since the rest of the old array holds nothing to keep.
        ArrayTarget.copy(ArrayTarget.wrap(buffer), ArrayTarget.wrap(additional), length);
        buffer = additional;
    }

    private void clearBuffer()
    {
        length = 0;
    }

    final com.belvovio.comparison.internal.c.a.s.internal.Entities.TextWriter getOutput()
    {
        return output;
    }

    SizeF getSlideSize()
    {
        return slideSize;
    }

    @Override
    public final String getSlideImageSizeUnitCode()
    {
        // slideSizeUnit picks the unit code from the table of nine codes.
        return HtmlGenerator.slideSizeUnitCodes.get(slideSizeUnit);
    }

    @Override
    public final int getSlideIndex()
    {
        return slideIndex;
    }

    @Override
    public final int getNextSlideIndex()
    {
        return nextSlideIndex;
    }

    final void setSlideIndexes(int currentSlideIndex, int slideIndex, int nextSlideIndex)
    {
        this.currentSlideIndex = currentSlideIndex;
        this.slideIndex = slideIndex;
        this.nextSlideIndex = nextSlideIndex;
    }
}
