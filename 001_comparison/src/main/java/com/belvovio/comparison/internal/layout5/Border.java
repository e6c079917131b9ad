/*
 * Holds one border description: a style, a width, flags and two Variant values, all set through
 * private setters in the constructor and never changed afterwards. toString builds its text with a
 * TextWriter. It puts the style under its BorderStyle name, then appends the width, then writes
 * either the first value alone or both values, depending on the width.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults.EnumHelper;
import com.belvovio.comparison.internal.layout5.core.text.io.writers.TextWriter;

public final class Border
{

    private int width ;
    private int style ;
    private int flags ;
    private Variant first ;
    private Variant second ;

    public Border(final int style, final int width, final int flags, final Variant value, final Variant value2)
    {
        this.setStyle(style);
        this.setWidth(width);
        this.setFirst(value);
        this.setSecond(value2);
        this.setFlags(flags);
    }

    /**
     * With detailed false, only the first value is written, with no decoded text around it. With
     * detailed true, the first and second values are each preceded by a decoded piece, and a final
     * piece follows the second.
     */
    private void appendParts(final TextWriter writer, final boolean detailed)
    {
        if (!detailed)
        {
            writer.appendValue(this.getFirst());
            return;
        }
        writer.append(StringDecoder.decode(new byte[] {}));
        writer.appendValue(this.getFirst());
        writer.append(StringDecoder.decode(new byte[] {}));
        writer.appendValue(this.getSecond());
        writer.append(StringDecoder.decode(new byte[] {}));
    }
                
    private void setFlags(final int value) {
        this.flags = value;
    }
    
    public final int getStyle() {
        return this.style;
    }
    
    private void setStyle(final int value) {
        this.style = value;
    }
    
    public final int getWidth() {
        return this.width;
    }
    
    private void setWidth(final int value) {
        this.width = value;
    }
    
    public final Variant getFirst() {
        return this.first;
    }
    
    private void setFirst(final Variant value) {
        this.first = value;
    }
    
    public final Variant getSecond() {
        return this.second;
    }
    
    private void setSecond(final Variant value) {
        this.second = value;
    }
    
    @Override
    public String toString() {
        final TextWriter writer = new TextWriter();
        // EnumHelper.toName turns the stored style integer into the name of the matching
        // BorderStyle constant.
        writer.put(StringDecoder.decode(new byte[] {}), EnumHelper.toName(BorderStyle.class, this.getStyle()));
        writer.append(StringDecoder.decode(new byte[] {}));
        writer.appendInt(this.getWidth());
        writer.append(StringDecoder.decode(new byte[] {}));
        // Only widths 1 and 9 select the detailed form. For example, width 9 writes both first and
        // second, while width 2 writes only first.
        this.appendParts(writer, this.getWidth() == 1 || this.getWidth() == 9);
        writer.append(StringDecoder.decode(new byte[] {}));
        return writer.toString();
    }
}
