/*
 * Maps integer character-set ids to numeric code page ids through one static table filled at class
 * load, and resolves them to TextCodec instances. tryGetCodePage does the lookup and asks
 * TextCodec for the encoding, turning a PlatformException into a null codec. codePageFor builds on
 * it and falls back to TextCodec.getEncoding(0) whenever no codec comes back. getCodePageIds lists
 * the distinct code page ids held in the table.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.platform.collections.ObjectList;
import com.belvovio.comparison.internal.fields.platform.diagnostics.DebugLog;
import com.belvovio.comparison.internal.fields.platform.exceptions.PlatformException;
import com.belvovio.comparison.internal.fields.platform.system.StringUtils;
import com.belvovio.comparison.internal.fields.platform.text.TextCodec;

class CodePageTable {

    /**
     * Keys are character-set ids and values are code page ids. Keys 1 and 2 both map to 0, so
     * values repeat. Only the static initializer writes to it.
     */
    private static HashLookupTable<Integer, Integer> codePages;

    static {
        codePages = new HashLookupTable<Integer, Integer>();
        codePages.put(Integer.valueOf(0), Integer.valueOf(1252));
        codePages.put(Integer.valueOf(1), Integer.valueOf(0));
        codePages.put(Integer.valueOf(2), Integer.valueOf(0));
        codePages.put(Integer.valueOf(77), Integer.valueOf(10000));
        codePages.put(Integer.valueOf(128), Integer.valueOf(932));
        codePages.put(Integer.valueOf(129), Integer.valueOf(949));
        codePages.put(Integer.valueOf(130), Integer.valueOf(1361));
        codePages.put(Integer.valueOf(134), Integer.valueOf(936));
        codePages.put(Integer.valueOf(136), Integer.valueOf(950));
        codePages.put(Integer.valueOf(161), Integer.valueOf(1253));
        codePages.put(Integer.valueOf(162), Integer.valueOf(1254));
        codePages.put(Integer.valueOf(163), Integer.valueOf(1258));
        codePages.put(Integer.valueOf(177), Integer.valueOf(1255));
        codePages.put(Integer.valueOf(178), Integer.valueOf(1256));
        codePages.put(Integer.valueOf(186), Integer.valueOf(1257));
        codePages.put(Integer.valueOf(204), Integer.valueOf(1251));
        codePages.put(Integer.valueOf(222), Integer.valueOf(874));
        codePages.put(Integer.valueOf(238), Integer.valueOf(1250));
    }

    /**
     * Walks the table values and keeps the first occurrence of each, so the shared value 0 appears
     * once; the order follows getValues().
     */
    public static ObjectList<Integer> getCodePageIds() {
        ObjectList<Integer> result = new ObjectList<Integer>();
        for (Integer value : codePages.getValues()) {
            int codePageId = value.intValue();
            if (!result.contains(Integer.valueOf(codePageId))) {
                result.add(codePageId);
            }
        }
        return result;
    }

    public static boolean tryGetCodePage(int charSet, int[] codePage, TextCodec[] codePageEncoding) {
        // Cleared up front so that a missing key leaves the out slot null.
        codePageEncoding[0] = null;
        Object[] tempVar = new Object[1];
        tempVar[0] = codePage[0];
        boolean tempVar2 = codePages.tryGetValue(Integer.valueOf(charSet), tempVar);
        if (tempVar2) {
            try {
                codePageEncoding[0] = TextCodec.getEncoding(((Integer) tempVar[0]).intValue());
            } catch (PlatformException tempVar3) {
                codePageEncoding[0] = null;
            }
        }
        return tempVar2;
    }

    /**
     * An unknown charSet such as 99 misses the table, leaves the codec null and takes the fallback
     * below. A known key whose codec lookup fails takes the same path.
     */
    public static TextCodec codePageFor(int charSet) {
        int[] tempVar = new int[]{0};
        TextCodec[] tempVar2 = new TextCodec[]{null};
        CodePageTable.tryGetCodePage(charSet, tempVar, tempVar2);
        int codePage = tempVar[0];
        TextCodec codePageEncoding = tempVar2[0];
        if (codePageEncoding == null) {
            DebugLog.write(StringUtils.concat(new String[]{}));
            // Unlike in tryGetCodePage, any exception thrown by this fallback call is not caught
            // here and reaches the caller.
            codePageEncoding = TextCodec.getEncoding(0);
        }
        return codePageEncoding;
    }

}
