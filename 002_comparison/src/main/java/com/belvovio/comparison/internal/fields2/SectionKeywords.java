/*
 * Translates RTF section-formatting control words to integer codes and back. Each property family
 * has its own two-way KeywordMap, and vertical alignment uses an AttributeIndex. Each parse method
 * looks up the code for a keyword, and each format method looks up the keyword for a code, so a
 * code read in can later be written back out. All tables are filled once in the static initializer
 * and are only read after that. The footnote, endnote-restart and number-format formatters take a
 * boxed value and return null for null.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.common.KeywordMap;

final class SectionKeywords
{
    /**
     * Each map is assigned once in the static initializer below. The fields are not final, but
     * nothing in this class reassigns them.
     */
    private static KeywordMap sectionBreakKeywords;
    private static KeywordMap lineRestartKeywords;
    private static KeywordMap pageNumberFormatKeywords;
    private static KeywordMap pageNumberHyphenKeywords;
    private static KeywordMap footnotePositionKeywords;
    private static KeywordMap footnoteRestartKeywords;
    private static KeywordMap endnoteRestartKeywords;
    private static KeywordMap footnoteNumberFormatKeywords;
    private static KeywordMap endnoteNumberFormatKeywords;
    private static KeywordMap sectionColumnLineKeywords;
    /**
     * parseVerticalAlign switches on positions in this list, not on stored values: position 0 is
     * \vertalt, 1 \vertal, 2 \vertalb, 3 \vertalc and 4 \vertalj.
     */
    private static final AttributeIndex VERT_ALIGN_KEYWORDS;
    
    /**
     * The five \sbk words are stored with codes 0 to 4, in the order they are inserted below.
     */
    static int parseSectionBreak(final String s) {
        return SectionKeywords.sectionBreakKeywords.get(s);
    }
    
    static String formatSectionBreak(final int n) {
        return SectionKeywords.sectionBreakKeywords.getKey(n);
    }
    
    static int parseLineRestart(final String s) {
        return SectionKeywords.lineRestartKeywords.get(s);
    }
    
    static String formatLineRestart(final int n) {
        return SectionKeywords.lineRestartKeywords.getKey(n);
    }
    
    static int parsePageNumberFormat(final String s) {
        return SectionKeywords.pageNumberFormatKeywords.get(s);
    }
    
    static String formatPageNumberFormat(final int n) {
        return SectionKeywords.pageNumberFormatKeywords.getKey(n);
    }
    
    /**
     * Turns the keyword's position in VERT_ALIGN_KEYWORDS into a code, and the two differ:
     * \vertalc at position 3 gives 1, and \vertalj at position 4 gives 2. \vertal and \vertalb
     * both give 3, so the mapping loses information. Words not in the list give Integer.MIN_VALUE.
     */
    static int parseVerticalAlign(final String s) {
        switch (SectionKeywords.VERT_ALIGN_KEYWORDS.indexOf(s)) {
            case 0: {
                return 0;
            }
            case 3: {
                return 1;
            }
            case 4: {
                return 2;
            }
            case 1:
            case 2: {
                return 3;
            }
            default: {
                return Integer.MIN_VALUE;
            }
        }
    }
    
    /**
     * Reverses parseVerticalAlign, but code 3 always comes back as \vertal, so a parsed \vertalb
     * is written out as \vertal. Code 0, Integer.MIN_VALUE and any other unlisted code all fall to
     * \vertalt.
     */
    static String formatVerticalAlign(final int n) {
        switch (n) {
            case 3: {
                return "\\vertal";
            }
            case 1: {
                return "\\vertalc";
            }
            case 2: {
                return "\\vertalj";
            }
            default: {
                return "\\vertalt";
            }
        }
    }
    
    static int parsePageNumberHyphen(final String s) {
        return SectionKeywords.pageNumberHyphenKeywords.get(s);
    }
    
    static String formatPageNumberHyphen(final int n) {
        return SectionKeywords.pageNumberHyphenKeywords.getKey(n);
    }
    
    static int parseFootnotePosition(final String s) {
        return SectionKeywords.footnotePositionKeywords.get(s);
    }
    
    /**
     * Null is passed through as null instead of being looked up. A non-null value must be an
     * Integer, because the cast to int unboxes it and any other boxed type throws
     * ClassCastException.
     */
    static String formatFootnotePosition(final Object o) {
        if (o == null) {
            return null;
        }
        return SectionKeywords.footnotePositionKeywords.getKey((int)o);
    }
    
    static int parseFootnoteRestart(final String s) {
        return SectionKeywords.footnoteRestartKeywords.get(s);
    }
    
    /**
     * Uses the same null pass-through and Integer unboxing as formatFootnotePosition, over the
     * three footnote restart codes 0 to 2.
     */
    static String formatFootnoteRestart(final Object o) {
        if (o == null) {
            return null;
        }
        return SectionKeywords.footnoteRestartKeywords.getKey((int)o);
    }
    
    static int parseEndnoteRestart(final String s) {
        return SectionKeywords.endnoteRestartKeywords.get(s);
    }
    
    /**
     * The endnote restart table has only codes 0 and 1, one fewer than the footnote restart table.
     */
    static String formatEndnoteRestart(final Object o) {
        if (o == null) {
            return null;
        }
        return SectionKeywords.endnoteRestartKeywords.getKey((int)o);
    }
    
    static int parseFootnoteNumberFormat(final String s) {
        return SectionKeywords.footnoteNumberFormatKeywords.get(s);
    }
    
    /**
     * The footnote and endnote number-format tables store the same codes under different prefixes.
     * For example, code 0 formats as \sftnnar here and as \saftnnar in formatEndnoteNumberFormat.
     * The codes are sparse: 5 to 8, 12, 13, 15 and 19 to 23 have no keyword.
     */
    static String formatFootnoteNumberFormat(final Object o) {
        if (o == null) {
            return null;
        }
        return SectionKeywords.footnoteNumberFormatKeywords.getKey((int)o);
    }
    
    static int parseEndnoteNumberFormat(final String s) {
        return SectionKeywords.endnoteNumberFormatKeywords.get(s);
    }
    
    static String formatEndnoteNumberFormat(final Object o) {
        if (o == null) {
            return null;
        }
        return SectionKeywords.endnoteNumberFormatKeywords.getKey((int)o);
    }
    
    /**
     * The only keyword for code 3 is the literal \sectspecifygenN, with the capital N as part of
     * the text, so only that exact string is stored for 3.
     */
    static int parseSectionColumnLine(final String s) {
        return SectionKeywords.sectionColumnLineKeywords.get(s);
    }
    
    static String formatSectionColumnLine(final int n) {
        return SectionKeywords.sectionColumnLineKeywords.getKey(n);
    }
    
    static {
        // All ten maps are created before any entry is added, so every table exists before filling
        // starts.
        SectionKeywords.sectionBreakKeywords = new KeywordMap();
        SectionKeywords.lineRestartKeywords = new KeywordMap();
        SectionKeywords.pageNumberFormatKeywords = new KeywordMap();
        SectionKeywords.pageNumberHyphenKeywords = new KeywordMap();
        SectionKeywords.footnotePositionKeywords = new KeywordMap();
        SectionKeywords.footnoteRestartKeywords = new KeywordMap();
        SectionKeywords.endnoteRestartKeywords = new KeywordMap();
        SectionKeywords.footnoteNumberFormatKeywords = new KeywordMap();
        SectionKeywords.endnoteNumberFormatKeywords = new KeywordMap();
        SectionKeywords.sectionColumnLineKeywords = new KeywordMap();
        SectionKeywords.sectionBreakKeywords.put("\\sbknone", 0);
        SectionKeywords.sectionBreakKeywords.put("\\sbkcol", 1);
        SectionKeywords.sectionBreakKeywords.put("\\sbkpage", 2);
        SectionKeywords.sectionBreakKeywords.put("\\sbkeven", 3);
        SectionKeywords.sectionBreakKeywords.put("\\sbkodd", 4);
        SectionKeywords.lineRestartKeywords.put("\\linerestart", 1);
        SectionKeywords.lineRestartKeywords.put("\\lineppage", 0);
        SectionKeywords.lineRestartKeywords.put("\\linecont", 2);
        SectionKeywords.pageNumberFormatKeywords.put("\\pgndec", 0);
        SectionKeywords.pageNumberFormatKeywords.put("\\pgnucrm", 1);
        SectionKeywords.pageNumberFormatKeywords.put("\\pgnlcrm", 2);
        SectionKeywords.pageNumberFormatKeywords.put("\\pgnucltr", 3);
        SectionKeywords.pageNumberFormatKeywords.put("\\pgnlcltr", 4);
        // \pgnid takes code 57, far above the 0 to 4 run of the other page-number formats, so
        // page-number codes are not one contiguous range.
        SectionKeywords.pageNumberFormatKeywords.put("\\pgnid", 57);
        SectionKeywords.pageNumberHyphenKeywords.put("\\pgnhnsh", 0);
        SectionKeywords.pageNumberHyphenKeywords.put("\\pgnhnsp", 1);
        SectionKeywords.pageNumberHyphenKeywords.put("\\pgnhnsc", 2);
        SectionKeywords.pageNumberHyphenKeywords.put("\\pgnhnsm", 3);
        SectionKeywords.pageNumberHyphenKeywords.put("\\pgnhnsn", 4);
        // Only two position codes are defined, 1 and 2; no keyword is stored for 0.
        SectionKeywords.footnotePositionKeywords.put("\\sftnbj", 1);
        SectionKeywords.footnotePositionKeywords.put("\\sftntj", 2);
        SectionKeywords.footnoteRestartKeywords.put("\\sftnrstpg", 2);
        SectionKeywords.footnoteRestartKeywords.put("\\sftnrestart", 1);
        SectionKeywords.footnoteRestartKeywords.put("\\sftnrstcont", 0);
        SectionKeywords.endnoteRestartKeywords.put("\\saftnrestart", 1);
        SectionKeywords.endnoteRestartKeywords.put("\\saftnrstcont", 0);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnar", 0);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnruc", 1);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnrlc", 2);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnauc", 3);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnalc", 4);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnchi", 9);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnchosung", 25);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnncnum", 18);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnndbnum", 10);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnndbnumd", 11);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnndbnumt", 16);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnndbnumk", 17);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnndbar", 14);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnganada", 24);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnngbnum", 26);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnngbnumd", 27);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnngbnuml", 28);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnngbnumk", 29);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnzodiac", 30);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnzodiacd", 31);
        SectionKeywords.footnoteNumberFormatKeywords.put("\\sftnnzodiacl", 32);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnar", 0);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnruc", 1);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnrlc", 2);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnauc", 3);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnalc", 4);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnchi", 9);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnchosung", 25);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnncnum", 18);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnndbnum", 10);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnndbnumd", 11);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnndbnumt", 16);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnndbnumk", 17);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnndbar", 14);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnganada", 24);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnngbnum", 26);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnngbnumd", 27);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnngbnuml", 28);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnngbnumk", 29);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnzodiac", 30);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnzodiacd", 31);
        SectionKeywords.endnoteNumberFormatKeywords.put("\\saftnnzodiacl", 32);
        SectionKeywords.sectionColumnLineKeywords.put("\\sectdefaultcl", 0);
        SectionKeywords.sectionColumnLineKeywords.put("\\sectspecifycl", 1);
        SectionKeywords.sectionColumnLineKeywords.put("\\sectspecifyl", 2);
        SectionKeywords.sectionColumnLineKeywords.put("\\sectspecifygenN", 3);
        // The order of these five strings fixes the positions that parseVerticalAlign switches on,
        // so reordering them changes every parsed alignment code.
        VERT_ALIGN_KEYWORDS = new AttributeIndex("\\vertalt", "\\vertal", "\\vertalb", "\\vertalc", "\\vertalj");
    }
}
