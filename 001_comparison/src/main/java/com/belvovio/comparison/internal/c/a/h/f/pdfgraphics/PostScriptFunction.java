/*
 * Writes a type 4 PDF function whose stream text is the stored source wrapped in braces. The text
 * is added before the inherited write runs so the stream carries it.
 */
package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfWriter;

/**
 * PostScript calculator function.
 */
public class PostScriptFunction extends PdfFunction {
    private String source;

    @Override
    public void write(PdfWriter writer) {
        this.writeText(StringUtils.concat("{ ", this.source, " }"));
        super.write(writer);
    }

    @Override
    protected int getFunctionType() {
        return 4;
    }
}
