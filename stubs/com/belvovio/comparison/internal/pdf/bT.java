package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the PDF engine's font: its name (hY) and the width of a text in it (m). Fonts read
 * from a document keep the PDFBox font; fonts made by name are drawn with the standard PDF font
 * of the nearest family (Helvetica, Times or Courier), bold or italic as the name says.
 */
public class bT {
    private final String name;
    private final PDFont font;

    bT(String name, PDFont font) {
        this.name = name;
        this.font = font;
    }

    /** A font for the given name, drawn with the nearest standard PDF font. */
    static bT byName(String name) {
        return new bT(name, standardFont(name));
    }

    static PDFont standardFont(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        boolean bold = n.contains("bold") || n.contains("black") || n.contains("heavy");
        boolean italic = n.contains("italic") || n.contains("oblique");
        Standard14Fonts.FontName f;
        if (n.contains("courier") || n.contains("mono") || n.contains("consol")) {
            f = bold ? (italic ? Standard14Fonts.FontName.COURIER_BOLD_OBLIQUE : Standard14Fonts.FontName.COURIER_BOLD)
                    : (italic ? Standard14Fonts.FontName.COURIER_OBLIQUE : Standard14Fonts.FontName.COURIER);
        } else if (n.contains("times") || n.contains("serif") && !n.contains("sans") || n.contains("roman") || n.contains("georgia")) {
            f = bold ? (italic ? Standard14Fonts.FontName.TIMES_BOLD_ITALIC : Standard14Fonts.FontName.TIMES_BOLD)
                    : (italic ? Standard14Fonts.FontName.TIMES_ITALIC : Standard14Fonts.FontName.TIMES_ROMAN);
        } else if (n.contains("symbol")) {
            f = Standard14Fonts.FontName.SYMBOL;
        } else {
            f = bold ? (italic ? Standard14Fonts.FontName.HELVETICA_BOLD_OBLIQUE : Standard14Fonts.FontName.HELVETICA_BOLD)
                    : (italic ? Standard14Fonts.FontName.HELVETICA_OBLIQUE : Standard14Fonts.FontName.HELVETICA);
        }
        return new PDType1Font(f);
    }

    /** The font name. */
    public String hY() {
        return name;
    }

    PDFont font() {
        return font;
    }

    /** The font used to draw new text: a document font only when it can encode the text. */
    PDFont drawingFont(String text) {
        if (font != null && !font.isDamaged()) {
            try {
                font.encode(text);
                if (font.isEmbedded() || font instanceof PDType1Font) {
                    return font;
                }
            } catch (Exception e) {
                // falls back to a standard font below
            }
        }
        return standardFont(name);
    }

    /** Width of the text at the given font size, in points. */
    public double m(String text, float fontSize) {
        PDFont f = drawingFont(text);
        try {
            return f.getStringWidth(encodable(f, text)) / 1000.0 * fontSize;
        } catch (IOException | IllegalArgumentException e) {
            return text.length() * fontSize * 0.5;
        }
    }

    /** The text with every character the font cannot show replaced by '?'. */
    static String encodable(PDFont f, String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (cp == '\t' || cp == '\r' || cp == '\n') {
                sb.append(' ');
                continue;
            }
            try {
                f.encode(ch);
                sb.append(ch);
            } catch (Exception e) {
                sb.append('?');
            }
        }
        return sb.toString();
    }
}
