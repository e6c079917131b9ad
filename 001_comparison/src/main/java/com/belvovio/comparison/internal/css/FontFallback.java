/*
 * Assigns fallback fonts to text runs whose characters fall in fixed code-point ranges.
 * applyFontFallback walks a run one character at a time. It looks a surrogate pair up in the emoji
 * list and any other character in the script list, and splits the run wherever the matching range
 * changes. applyRange then writes each range's attributes and swaps the font name when the run's
 * current font lacks the piece's first character. Both range lists are static, built once when the
 * class loads and shared by every call.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.FontCategory;
import com.belvovio.comparison.internal.css.FontInfo;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.SurrogateUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class FontFallback
{
    /**
     * findRangeForChar searches this list in order; the listed ranges don't overlap, so at most
     * one matches a character.
     */
    private static ArrayList<FontRange> scriptRanges = createScriptRanges();
    /**
     * Consulted only for surrogate pairs, matched against the combined code point.
     */
    private static ArrayList<FontRange> emojiRanges = createEmojiRanges();

    // Splits the run wherever the matching fallback range changes and applies each range to its piece
    static void applyFontFallback(TextRun3 textRun)
    {
        // Range of the piece being scanned; null means the characters so far match no range.
        FontRange currRng = null;
        for (int i = 0; i < textRun.getTextLength(); i++)
        {
            // Re-read on each pass because splitAt changes the run's text.
            String text = textRun.getText();
            boolean surrogatePair = false;
            // A surrogate pair matched in the emoji list counts as one unit; otherwise the single
            // char is tried against the script list, so a pair with no emoji match gets no range
            // from either half.
            FontRange rng = findRangeAt(textRun, i);
            if (rng != null)
                surrogatePair = true;
            else
                rng = findRangeForChar(text.charAt(i));
            // On a range change the characters before i are split off and given the old range.
            // Setting i to 0 treats textRun as the remainder, so scanning goes on from its start.
            // When the first character matches, the split has offset 0 and nothing is applied,
            // because currRng is still null.
            if (currRng != rng)
            {
                final int offset = i - 0;
                TextRun3 splitTextRun = textRun.splitAt(offset);
                i = 0;
                if (currRng != null)
                    applyRange(splitTextRun, currRng);
            }
            // Steps over the low surrogate so it isn't examined on its own.
            if (surrogatePair)
                i++;
            currRng = rng;
        }
        // The last piece, still held in textRun, gets the final range here.
        if (currRng != null)
            applyRange(textRun, currRng);
    }

    /**
     * isRtl is read before attribute 268 is forced true, so for a forced range on a run without
     * that flag the glyph check below still uses the plain font name.
     */
    private static void applyRange(TextRun3 textRun, FontRange rng)
    {
        boolean isRtl = NodeComparerHelper.getBooleanAttribute((IndexedObjectStore)textRun, 268);
        if (rng.isForceOverride())
        {
            // Only on the first forcing are the complex-script style attributes aligned with the
            // plain ones.
            if (!isRtl)
            {
                syncStyleFlags(textRun);
            }
            textRun.getAttributes().put(268, AttrValues.TRUE_VALUE);
        }
        // A font id of 0 means the range has none, so attribute 340 is left untouched.
        if (rng.getFontId() != 0)
            textRun.getAttributes().put(340, rng.getFontId());
        // Only the first character is tested, and only when the names differ and the run is not
        // empty.
        if (!StringFormatter.sameText(rng.getFontName(), textRun.getFont().getName()) && textRun.getTextLength() != 0)
        {
            char ch = textRun.getText().charAt(0);
            boolean renderFallback = true;
            String name = isRtl ? textRun.getFont().getComplexScriptName() : textRun.getFont().getName();
            NamedElement nameInfo = textRun.getDocument().getFontInfos().getByName(name);
            // Fonts registered in the document with a non-EMPTY category are checked through their
            // char set; others go to the font provider, and a font it can't find counts as lacking
            // the glyph.
            if (nameInfo != null && !nameInfo.getCategory().equals(FontCategory.EMPTY))
            {
                renderFallback = !nameInfo.getFontData().getCharSet().hasChar(ch);
            }
            else
            {
                FontInfo fontInfo = textRun.getDocument().getFontProvider().findFont(name, 0);
                renderFallback = !(fontInfo != null && fontInfo.getGlyphMap().hasGlyph(ch, true));
            }
            // The name is replaced only when the current font can't show the character.
            if (renderFallback)
                textRun.getFont().setName(rng.getFontName());
        }
    }

    /**
     * Copies attribute 190 to 350, 60 to 250 and 70 to 260 wherever a pair differs; pairs that
     * already match are not rewritten.
     */
    private static void syncStyleFlags(TextRun3 textRun)
    {
        int fontStyle = ((Integer)NodeComparerHelper.getAttribute(textRun, 190, 0)).intValue();
        int fontStyleComplexScript = ((Integer)NodeComparerHelper.getAttribute(textRun, 350, 0)).intValue();
        if (fontStyle != fontStyleComplexScript)
            textRun.getAttributes().set(350, fontStyle);
        boolean fontWeight = NodeComparerHelper.getBooleanAttribute((IndexedObjectStore)textRun, 60);
        boolean fontWeightComplexScript = NodeComparerHelper.getBooleanAttribute((IndexedObjectStore)textRun, 250);
        if (fontWeight != fontWeightComplexScript)
            textRun.getAttributes().set(250, AttrValues.fromBoolean(fontWeight));
        boolean fontSize = NodeComparerHelper.getBooleanAttribute((IndexedObjectStore)textRun, 70);
        boolean fontSizeComplexScript = NodeComparerHelper.getBooleanAttribute((IndexedObjectStore)textRun, 260);
        if (fontSize != fontSizeComplexScript)
            textRun.getAttributes().set(260, AttrValues.fromBoolean(fontSize));
    }

    private static FontRange findRangeForChar(char ch)
    {
        Iterator iterator = scriptRanges.iterator();
        FontRange range;
        while (iterator.hasNext())
        {
            range = (FontRange)iterator.next();
            if (range.getStart() <= ch && ch <= range.getEnd())
            {
                return range;
            }
        }
        return null;
    }

    /**
     * Returns a range only when index starts a valid high/low pair found in the emoji list; a lone
     * surrogate or the last character gives null.
     */
    private static FontRange findRangeAt(TextRun3 textRun, int index)
    {
        String text = textRun.getText();
        if (index + 1 < textRun.getTextLength())
        {
            char high = text.charAt(index);
            char low = text.charAt(index + 1);
            if (Character.isHighSurrogate(high) && Character.isLowSurrogate(low))
                return findEmojiRange(SurrogateUtils.toCodePoint(high, low));
        }
        return null;
    }

    private static FontRange findEmojiRange(int codePoint)
    {
        Iterator iterator = emojiRanges.iterator();
        FontRange range;
        while (iterator.hasNext())
        {
            range = (FontRange)iterator.next();
            if (range.getStart() <= codePoint && codePoint <= range.getEnd())
            {
                return range;
            }
        }
        return null;
    }

    private static ArrayList<FontRange> createScriptRanges()
    {
        ArrayList<FontRange> scriptRanges = new ArrayList<FontRange>();
        scriptRanges.add(new FontRange(3456, 3583, 1115, "Iskoola Pota", true));
        scriptRanges.add(new FontRange(3584, 3711, 1054, "Angsana New", true));
        scriptRanges.add(new FontRange(6144, 6399, 2128, "Mongolian Baiti", true));
        scriptRanges.add(new FontRange(4608, 4991, 0, "Nyala", false));
        scriptRanges.add(new FontRange(5792, 5887, 0, "Segoe UI Historic", false));
        scriptRanges.add(new FontRange(6016, 6143, 0, "DaunPenh", false));
        scriptRanges.add(new FontRange(8288, 8288, 0, "Segoe UI Symbol", false));
        return scriptRanges;
    }

    private static ArrayList<FontRange> createEmojiRanges()
    {
        ArrayList<FontRange> emojiRanges = new ArrayList<FontRange>();
        emojiRanges.add(new FontRange(128512, 128591, 0, "Segoe UI Emoji", false));
        return emojiRanges;
    }

    /**
     * One inclusive range with its font id (0 for none), font name and whether applying it forces
     * attribute 268 on.
     */
    static final class FontRange
    {
        private int rangeStart;
        private int rangeEnd;
        private int fontId;
        private String fontName;
        private boolean forceOverride;

        public FontRange(int start, int end, int fontId, String fontName, boolean forceOverride)
        {
            this.rangeStart = start;
            this.rangeEnd = end;
            this.fontId = fontId;
            this.fontName = fontName;
            this.forceOverride = forceOverride;
        }

        public final int getStart()
        {
            return this.rangeStart;
        }

        public final int getEnd()
        {
            return this.rangeEnd;
        }

        public final int getFontId()
        {
            return this.fontId;
        }

        public final String getFontName()
        {
            return this.fontName;
        }

        public final boolean isForceOverride()
        {
            return this.forceOverride;
        }
    }
}
