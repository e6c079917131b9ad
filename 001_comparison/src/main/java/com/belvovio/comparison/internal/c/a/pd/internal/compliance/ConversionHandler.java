package com.belvovio.comparison.internal.c.a.pd.internal.compliance;

import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.PdfFont;

/**
 * Conversion handler.
 */
public interface ConversionHandler {

    /**
     * Processing a font.
     *
     * @param font Font.
     */
    void handle(PdfFont font, char ch, int code, Page2 page, FontData fontData);

    /**
     * Context.
     */
    ConversionContext getContext();
}
