/*
 * Maps horizontal and vertical shape anchor words to codes and back. The \shpbx/\shpby and
 * \dobx/\doby spellings are both accepted and give the same three codes. Parsing tries the \shp
 * table first and the \do table second. Formatting only ever produces \shp words, with a default
 * for codes that have no keyword.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.IntUtil;
import com.belvovio.comparison.internal.common.KeywordMap;

final class ShapePositionKeywords
{
    private static KeywordMap horizontalPosKeywords;
    private static KeywordMap verticalPosKeywords;
    private static KeywordMap horizontalRelPosKeywords;
    private static KeywordMap verticalRelPosKeywords;
    
    // Looks up the \shpbx keyword first, then falls back to the \dobx form.
    static int parseHorizontalPos(final String s) {
        int n;
        if (IntUtil.isUnset(n = ShapePositionKeywords.horizontalPosKeywords.get(s))) {
            n = ShapePositionKeywords.horizontalRelPosKeywords.get(s);
        }
        return n;
    }
    
    static String formatHorizontalPos(final int n) {
        // Codes without a keyword come back as \shpbxcolumn, and \dobx input is written in its
        // \shpbx form: for example, \dobxpage parses to 1 and formats as \shpbxpage.
        return ShapePositionKeywords.horizontalPosKeywords.getKeyOrDefault(n, "\\shpbxcolumn");
    }
    
    // Looks up the \shpby keyword first, then falls back to the \doby form.
    static int parseVerticalPos(final String s) {
        int n;
        if (IntUtil.isUnset(n = ShapePositionKeywords.verticalPosKeywords.get(s))) {
            n = ShapePositionKeywords.verticalRelPosKeywords.get(s);
        }
        return n;
    }
    
    static String formatVerticalPos(final int n) {
        // Codes without a keyword default to \shpbypara, the word stored for code 2.
        return ShapePositionKeywords.verticalPosKeywords.getKeyOrDefault(n, "\\shpbypara");
    }
    
    static {
        ShapePositionKeywords.horizontalPosKeywords = new KeywordMap();
        ShapePositionKeywords.verticalPosKeywords = new KeywordMap();
        ShapePositionKeywords.horizontalRelPosKeywords = new KeywordMap();
        ShapePositionKeywords.verticalRelPosKeywords = new KeywordMap();
        ShapePositionKeywords.horizontalPosKeywords.put("\\shpbxcolumn", 2);
        ShapePositionKeywords.horizontalPosKeywords.put("\\shpbxmargin", 0);
        ShapePositionKeywords.horizontalPosKeywords.put("\\shpbxpage", 1);
        ShapePositionKeywords.verticalPosKeywords.put("\\shpbymargin", 0);
        ShapePositionKeywords.verticalPosKeywords.put("\\shpbypara", 2);
        ShapePositionKeywords.verticalPosKeywords.put("\\shpbypage", 1);
        // The \do tables repeat the \shp codes exactly, so both spellings parse to the same value.
        ShapePositionKeywords.horizontalRelPosKeywords.put("\\dobxcolumn", 2);
        ShapePositionKeywords.horizontalRelPosKeywords.put("\\dobxmargin", 0);
        ShapePositionKeywords.horizontalRelPosKeywords.put("\\dobxpage", 1);
        ShapePositionKeywords.verticalRelPosKeywords.put("\\dobymargin", 0);
        ShapePositionKeywords.verticalRelPosKeywords.put("\\dobypara", 2);
        ShapePositionKeywords.verticalRelPosKeywords.put("\\dobypage", 1);
    }
}
