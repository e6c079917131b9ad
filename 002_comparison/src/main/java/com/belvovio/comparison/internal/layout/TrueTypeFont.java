/*
 * Builds a TrueType font from in-memory bytes and measures text widths with it. The constructor
 * splits the name into name, trailer and alias. It then rejects anything but an embedded .ttf or
 * .ttc with an Identity-H or Identity-V encoding, and requires a cmap that fits the encoding mode.
 * The class also orders int arrays.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Comparator;

import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.conversion.pdf.fonts.FontBase;
import com.belvovio.comparison.internal.platform.library.pd.engine.system.core.ArrayHelper;
import com.belvovio.comparison.internal.platform.library.pd.engine.system.core.PlatformException;
import com.belvovio.comparison.internal.platform.library.pd.engine.system.core.StringUtils;

final class TrueTypeFont extends FontBase implements Comparator {

    boolean vertical = false;

    /**
     * trailer is set only when trimAtNull shortened _filename. alias is the part of filename after
     * the trimmed name and one separator character.
     */
    TrueTypeFont(String _filename, String _encoding, boolean _embed, byte[] fontBytes) {
        String filename = trimAtNull(_filename);
        String name = trimAtComma(filename);
        if (filename.length() < _filename.length()) {
            trailer = StringUtils.substringFrom(_filename, filename.length());
        }
        encoding = _encoding;
        embedded = _embed;
        fontName = name;
        alias = "";
        if (name.length() < filename.length()) {
            alias = StringUtils.substringFrom(filename, name.length() + 1);
        }
        selectCmap(3);

        // Throws when the name ends in neither .ttf nor .ttc (case ignored), when the encoding is
        // not Identity-H or Identity-V, or when the font is not embedded.
        if (!StringUtils.endsWith(StringUtils.toLowerCase(fontName), ".ttf") && !StringUtils.endsWith(StringUtils.toLowerCase(fontName), ".ttc")
                || (!StringUtils.areEqual(encoding, "Identity-H") && !StringUtils.areEqual(encoding, "Identity-V"))
                || !embedded) {
            throw new IllegalStateException(StringUtils.concat(new String[]{fontName, " ", trailer, " is not a TTF font file."}));
        }

        parseFontData(fontBytes);

        if ((unicodeCmap == null && !useFallbackEncoding) || (symbolCmap == null && useFallbackEncoding)) {
            throw new IllegalStateException(StringUtils.concat(new String[]{fontName, " ", trailer, " does not contain an usable cmap."}));
        }

        // applyFallback runs with the fallback flag cleared and the encoding set to windows-1252,
        // then both are restored. A PlatformException becomes an IllegalStateException that ends
        // construction.
        if (useFallbackEncoding) {
            useFallbackEncoding = false;
            String oldEncoding = encoding;
            encoding = "windows-1252";
            try {
                applyFallback();
            } catch (PlatformException se) {

                PdfDocument.ignoreError(se);
                throw new IllegalStateException(se.getMessage());
            }
            encoding = oldEncoding;
            useFallbackEncoding = true;
        }

        vertical = StringUtils.endsWith(encoding, "V");
    }

    @Override
    final byte[] toBytes(String text) {
        return null;
    }

    @Override
    final int measureWidth(String text) {
        // An encoding ending in V counts 1000 per char, so "abc" gives 3000. In fallback mode,
        // each windows-1252 byte is masked to 0..255 (byte -23 becomes 233) before measuring.
        if (vertical) {
            return text.length() * 1000;
        }

        int width = 0;

        if (useFallbackEncoding) {

            byte[] bytes = EncodingHelper.getBytes(text, "windows-1252");
            int count = ArrayHelper.wrap(bytes).getLength();
            for (int i = 0; i < count; i++) {
                int code = ((bytes[i] & 0xFF) & 0xFF);
                width += charWidth(code, null);
            }
        } else {
            int len = text.length();
            for (int i = 0; i < len; ++i) {
                width += charWidth((int) text.charAt(i), encoding);
            }
        }

        return width;
    }

    /**
     * Orders int arrays by their first element only, so {5, 9} against {7, 0} gives -1.
     */
    @Override
    public int compare(Object x, Object y) {
        int xv = ((int[]) x)[0];
        int yv = ((int[]) y)[0];
        if (xv < yv) {
            return -1;
        } else if (xv == yv) {
            return 0;
        } else {
            return 1;
        }
    }
}
