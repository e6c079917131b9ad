package com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts;

import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.PdfWriter;
import com.belvovio.comparison.internal.lib.base.modules.export.typography.FontMetrics;
import com.belvovio.comparison.internal.lib.base.modules.system.core.StringUtil;
import com.belvovio.comparison.internal.lib.base.modules.system.core.text.TextBuilder;

public abstract class SimpleFont extends PdfFont {
    public static int maxChar = 0xFF;

    private char firstChar;
    private char lastChar = '\u0000';
    private boolean[] usedGlyphs;
    private FontDescriptor descriptor;
    private NameObject widths;


    protected SimpleFont(PdfContext pdfContext, int flags, FontMetrics metrics, int fontType) {
        super(pdfContext, flags, metrics, fontType);
    }


    public void markUsedChars(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > maxChar)
                continue;
            getUsedGlyphs()[c] = true;
            if (c < getFirstChar())
                setFirstChar(c);
            if (c > getLastChar())
                setLastChar(c);
        }
    }

    @Override
    public void write(PdfWriter writer) {
        writeFontDictionary(writer);
        widths.write(writer);
        descriptor.write(writer);
    }

    public final String getWidthsArray() {
        TextBuilder sb = new TextBuilder();
        sb.append("[");
        for (char i = firstChar; i <= lastChar; i++) {
            if (usedGlyphs[i])
                sb.appendInt(scale(metrics.getGlyphTable().getGlyph(i).getAdvanceWidth()));
            else
                sb.append("0");
            if (i < lastChar)
                sb.append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

    protected final void writeFontDictionary(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", getSubtype());
        writer.writeEntry("/BaseFont", StringUtil.format("/{0}", fontName));
        writer.writeIntEntry("/FirstChar", getFirstChar());
        writer.writeIntEntry("/LastChar", getLastChar());
        setWidths(new NameObject(pdfContext, getWidthsArray()));
        writer.writeEntry("/Widths", getWidths().getReference());
        writer.writeEntry("/FontDescriptor", getDescriptor().getReference());
        writer.writeEntry("/Encoding", "/WinAnsiEncoding");
        writer.endDictionary();
        writer.endObject();
    }

    public abstract String getSubtype();


    protected final boolean[] getUsedGlyphs() {
        return usedGlyphs;
    }

    protected final void setUsedGlyphs(boolean[] value) {
        usedGlyphs = value;
    }

    protected final char getFirstChar() {
        return firstChar;
    }

    protected final void setFirstChar(char value) {
        firstChar = value;
    }

    protected final char getLastChar() {
        return lastChar;
    }

    protected final void setLastChar(char value) {
        lastChar = value;
    }

    protected final NameObject getWidths() {
        return widths;
    }

    protected final void setWidths(NameObject value) {
        widths = value;
    }

    protected final FontDescriptor getDescriptor() {
        return descriptor;
    }

    protected final void setDescriptor(FontDescriptor value) {
        descriptor = value;
    }
}
