package com.belvovio.comparison.internal.core.api.pd;

import org.apache.pdfbox.pdmodel.font.FontMappers;
import org.apache.pdfbox.pdmodel.font.FontMapping;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Stand-in for the PDF engine's information on a font a document uses: its name and whether it is
 * available, that is embedded, a standard PDF font or found among the system fonts.
 */
public class FontInfo {
    private final String name;
    private final PDFont font;

    public FontInfo(String name, PDFont font) {
        this.name = name;
        this.font = font;
    }

    public String getName() {
        return name;
    }

    public boolean isInstalled() {
        if (font == null || font.isEmbedded() || font instanceof PDType1Font && ((PDType1Font) font).isStandard14()) {
            return true;
        }
        try {
            FontMapping<?> mapping = FontMappers.instance().getFontBoxFont(font.getName(), font.getFontDescriptor());
            return mapping != null && !mapping.isFallback();
        } catch (Exception e) {
            return false;
        }
    }
}
