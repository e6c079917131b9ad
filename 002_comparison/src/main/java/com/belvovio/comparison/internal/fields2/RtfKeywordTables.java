/*
 * Holds ten static two-way tables that pair RTF control words, stored with their leading
 * backslash, with integer codes. Each table covers one property kind, such as shading patterns,
 * paragraph alignment, tab leaders, frame positions and page-number formats. The static
 * initializer fills every table once, when the class is first used. Each find method turns a
 * keyword into its code, and each get method turns a code back into a keyword through the same
 * table. The page-number table can only be looked up from keyword to code.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringIntMap;

// Maps RTF control words to their numeric values and back.
final class RtfKeywordTables
{
    /**
     * Each table is a static StringIntMap shared by all callers. Within every table the codes are
     * distinct, so a code names exactly one keyword for the reverse lookups; keep them distinct
     * when adding entries.
     */
    private static StringIntMap patternKeywords = new StringIntMap();
    private static StringIntMap alignKeywords = new StringIntMap();
    private static StringIntMap tabLeaderKeywords = new StringIntMap();
    private static StringIntMap fontAlignKeywords = new StringIntMap();
    private static StringIntMap horizRelativeKeywords = new StringIntMap();
    private static StringIntMap vertRelativeKeywords = new StringIntMap();
    private static StringIntMap horizPositionKeywords = new StringIntMap();
    private static StringIntMap vertPositionKeywords = new StringIntMap();
    private static StringIntMap frameTextFlowKeywords = new StringIntMap();
    private static StringIntMap pageNumberKeywords = new StringIntMap();

    /**
     * Runs once at class initialization, before any lookup, so no method can see a partly filled
     * table. Keys include the backslash: findAlignCode("\\qj") yields 3 and getAlignKeyword(3)
     * yields "\\qj", while "qj" alone is a different key.
     */
    static
    {
        patternKeywords.add("\\bghoriz", 20);
        patternKeywords.add("\\bgvert", 21);
        patternKeywords.add("\\bgfdiag", 22);
        patternKeywords.add("\\bgbdiag", 23);
        patternKeywords.add("\\bgcross", 24);
        patternKeywords.add("\\bgdcross", 25);
        patternKeywords.add("\\bgdkhoriz", 14);
        patternKeywords.add("\\bgdkvert", 15);
        patternKeywords.add("\\bgdkfdiag", 16);
        patternKeywords.add("\\bgdkbdiag", 17);
        patternKeywords.add("\\bgdkcross", 18);
        patternKeywords.add("\\bgdkdcross", 19);

        // Codes here are not in keyword order and leave a gap: 0 to 9 are used except 6, so for
        // example \ql is 0 and \qk0 is 8.
        alignKeywords.add("\\qc", 1);
        alignKeywords.add("\\qj", 3);
        alignKeywords.add("\\ql", 0);
        alignKeywords.add("\\qr", 2);
        alignKeywords.add("\\qd", 4);
        alignKeywords.add("\\qk0", 8);
        alignKeywords.add("\\qk10", 5);
        alignKeywords.add("\\qk20", 7);
        alignKeywords.add("\\qt", 9);

        tabLeaderKeywords.add("\\tldot", 1);
        tabLeaderKeywords.add("\\tlmdot", 5);
        tabLeaderKeywords.add("\\tlhyph", 2);
        tabLeaderKeywords.add("\\tlul", 3);
        tabLeaderKeywords.add("\\tlth", 4);

        fontAlignKeywords.add("\\fahang", 0);
        fontAlignKeywords.add("\\facenter", 1);
        fontAlignKeywords.add("\\faroman", 2);
        fontAlignKeywords.add("\\favar", 3);
        fontAlignKeywords.add("\\faauto", 4);

        horizRelativeKeywords.add("\\phcol", 2);
        horizRelativeKeywords.add("\\phmrg", 0);
        horizRelativeKeywords.add("\\phpg", 1);

        vertRelativeKeywords.add("\\pvmrg", 0);
        vertRelativeKeywords.add("\\pvpara", 2);
        vertRelativeKeywords.add("\\pvpg", 1);

        horizPositionKeywords.add("\\posxc", 2);
        horizPositionKeywords.add("\\posxi", 4);
        horizPositionKeywords.add("\\posxl", 1);
        horizPositionKeywords.add("\\posxo", 5);
        horizPositionKeywords.add("\\posxr", 3);

        vertPositionKeywords.add("\\posyb", 3);
        vertPositionKeywords.add("\\posyc", 2);
        // This is the only negative code in these tables: \posyil maps to -1, while the other
        // vertical positions use 1 to 5.
        vertPositionKeywords.add("\\posyil", -1);
        vertPositionKeywords.add("\\posyin", 4);
        vertPositionKeywords.add("\\posyout", 5);
        vertPositionKeywords.add("\\posyt", 1);

        // Frame text flow codes skip 2, and \frmtxlrtbv and \frmtxtbrlv take 4 and 5.
        frameTextFlowKeywords.add("\\frmtxlrtb", 0);
        frameTextFlowKeywords.add("\\frmtxbtlr", 3);
        frameTextFlowKeywords.add("\\frmtxtbrl", 1);
        frameTextFlowKeywords.add("\\frmtxlrtbv", 4);
        frameTextFlowKeywords.add("\\frmtxtbrlv", 5);

        // Page-number codes are sparse, running from 0 up to 48 with many gaps, such as \pnbidia
        // at 46 and \pnbidib at 48.
        pageNumberKeywords.add("\\pncard", 6);
        pageNumberKeywords.add("\\pndec", 0);
        pageNumberKeywords.add("\\pnucltr", 3);
        pageNumberKeywords.add("\\pnucrm", 1);
        pageNumberKeywords.add("\\pnlcltr", 4);
        pageNumberKeywords.add("\\pnlcrm", 2);
        pageNumberKeywords.add("\\pnord", 5);
        pageNumberKeywords.add("\\pnbidia", 46);
        pageNumberKeywords.add("\\pnbidib", 48);
        pageNumberKeywords.add("\\pnaiu", 12);
        pageNumberKeywords.add("\\pnaiud", 20);
        pageNumberKeywords.add("\\pnchosung", 25);
        pageNumberKeywords.add("\\pndbnum", 10);
        pageNumberKeywords.add("\\pndbnumd", 11);
        pageNumberKeywords.add("\\pnganada", 24);
    }
    
    /**
     * Keyword-to-code lookups all delegate to StringIntMap.getValue on their table, so an unknown
     * keyword gets whatever that method returns.
     */
    static int findPatternCode(String keyword)
    {
        return patternKeywords.getValue(keyword);
    }
    
    /**
     * Code-to-keyword lookups use getKey on the same table, so a pair round-trips:
     * getPatternKeyword(findPatternCode("\\bgcross")) goes to 24 and back to "\\bgcross".
     */
    static String getPatternKeyword(int code)
    {
        return patternKeywords.getKey(code);
    }
    
    static int findAlignCode(String keyword)
    {
        return alignKeywords.getValue(keyword);
    }
    
    static String getAlignKeyword(int code)
    {
        return alignKeywords.getKey(code);
    }
    
    static int findTabLeaderCode(String keyword)
    {
        return tabLeaderKeywords.getValue(keyword);
    }
    
    static String getTabLeaderKeyword(int code)
    {
        return tabLeaderKeywords.getKey(code);
    }
    
    static int findFontAlignCode(String keyword)
    {
        return fontAlignKeywords.getValue(keyword);
    }
    
    static String getFontAlignKeyword(int code)
    {
        return fontAlignKeywords.getKey(code);
    }
    
    static int findHorizRelativeCode(String keyword)
    {
        return horizRelativeKeywords.getValue(keyword);
    }
    
    static String getHorizRelativeKeyword(int code)
    {
        // Unlike most reverse lookups here, this one goes through getKeyOrDefault and passes the
        // fixed keyword "\\tphcol" as the fallback.
        return horizRelativeKeywords.getKeyOrDefault(code, "\\tphcol");
    }
    
    static int findVertRelativeCode(String keyword)
    {
        return vertRelativeKeywords.getValue(keyword);
    }
    
    static String getVertRelativeKeyword(int code)
    {
        // As with the horizontal case, this uses getKeyOrDefault, with the fixed fallback
        // "\\tpvmrg".
        return vertRelativeKeywords.getKeyOrDefault(code, "\\tpvmrg");
    }
    
    static int findHorizPositionCode(String keyword)
    {
        return horizPositionKeywords.getValue(keyword);
    }
    
    static String getHorizPositionKeyword(int code)
    {
        return horizPositionKeywords.getKey(code);
    }
    
    static int findVertPositionCode(String keyword)
    {
        return vertPositionKeywords.getValue(keyword);
    }
    
    static String getVertPositionKeyword(int code)
    {
        return vertPositionKeywords.getKey(code);
    }
    
    static int findFrameTextFlowCode(String keyword)
    {
        return frameTextFlowKeywords.getValue(keyword);
    }
    
    static String getFrameTextFlowKeyword(int code)
    {
        return frameTextFlowKeywords.getKey(code);
    }
    
    /**
     * Page numbers have no matching code-to-keyword method.
     */
    static int findPageNumberCode(String keyword)
    {
        return pageNumberKeywords.getValue(keyword);
    }
}
