/*
 * Base for font types that keeps a 256-slot table from single-byte codes to Unicode characters.
 * reset() sets ascent to -1 and descent to 0, takes the current ToUnicode decoder and rebuilds
 * that table. The constructor calls it once, and subclasses call it again after loading an
 * encoding. The table is filled in three passes of falling priority: first the code-to-char map,
 * then the ToUnicode decoder's entries, which overwrite, and last a fallback encoding that fills
 * only slots still zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

import com.belvovio.comparison.internal.c.a.s.c.cmap.CMapDecoder;
import com.belvovio.comparison.internal.core.engine.shared.pdf.encoding.LayoutRenderer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shared.system.collections.Dictionary2;
import com.belvovio.comparison.internal.core.engine.shared.system.collections.DictionaryEntry;

import java.util.Iterator;

public abstract class FontBase extends TextRecordData
{
    private final Dictionary2<Integer, Float> widthsByCode = new Dictionary2<>();
    private CMapDecoder baseEncoding;
    private final byte[] spaceCode = new byte[]{ 0x20 };
    private char[] glyphCodes;
    private float ascent;
    private float descent;

    public FontBase()
    {
        reset();
    }

    public final void reset()
    {
        ascent = -1f;
        descent = 0f;
        // Captured before buildCharMap runs, since the second pass reads this field.
        baseEncoding = getToUnicode();
        buildCharMap();
    }

    private void buildCharMap()
    {
        LayoutRenderer charsDecoder = getCodeToChar();
        int[] codes = charsDecoder.getCodes();
        // With no codes the method returns before any pass, leaving glyphCodes as it was, which is
        // null if no earlier build filled it.
        if (codes.length == 0)
        {
            return;
        }
        // Each build starts from a new all-zero table, so entries from an earlier reset do not
        // survive.
        glyphCodes = new char[256];
        for (int i = 0; i < codes.length; i++)
        {
            int code = codes[i];
            if (code <= 0xff)
            {
                glyphCodes[code] = (char) charsDecoder.getChar(code);
            }
        }

        if (baseEncoding != null)
        {
            Iterator t = baseEncoding.getCodeToCharMap().iterator();
            try
            {
                while (t.hasNext())
                {
                    DictionaryEntry<Integer, Integer> pair = (DictionaryEntry<Integer, Integer>) t.next();
                    // Example: if the code-to-char map gave 0x41 the character 'A' but the decoder
                    // maps 0x41 to another value, that value replaces 'A'.
                    if (pair.getKey() < 0x100)
                    {
                        glyphCodes[pair.getKey()] = (char) pair.getValue().intValue();
                    }
                }
            }
            finally
            {
                if (TypeChecks.canCast(t, Disposable.class))
                {
                    Disposable disposable = t instanceof Disposable ? (Disposable) t : null;
                    disposable.dispose();
                }
            }
        }

        // This pass fills codes still unmapped: the index is the code and the stored value is the Unicode value.
        // Codes of 256 or more, and codes with no mapped character, are skipped.
        LayoutRenderer encoding = getFallbackEncoding();
        if (encoding != null)
        {
            int[] codepoints = encoding.getCodes();
            for (int i = 0; i < codepoints.length; i++)
            {
                int code = codepoints[i];
                if (code <= 0xff && glyphCodes[code] == 0)
                {
                    int unicodeValue = encoding.getChar(code);
                    if (unicodeValue >= 0)
                    {
                        glyphCodes[code] = (char) unicodeValue;
                    }
                }
            }
        }
    }

}
