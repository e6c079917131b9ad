/*
 * Static helpers that escape XML text and turn namespace-declaration attribute names into local
 * names.
 */
package com.belvovio.comparison.internal.c.a.s.c.xml;

public class XmlNames {
    public static String normalizeText(String value, boolean trim) {
        return com.belvovio.comparison.internal.c.a.s.c.ii.XmlEscaper.escape(value);
    }

    /**
     * Strips an xmlns: prefix by joining every colon-separated part after the first with no
     * separator, so xmlns:x gives x and xmlns:a:b gives ab; names without the prefix come back
     * unchanged.
     */
    public static String toLocalName(String nameQuality) {
        if (com.belvovio.comparison.internal.system.array.StringUtil.startsWith(nameQuality, "xmlns:")) {
            String[] names = com.belvovio.comparison.internal.system.array.StringUtil.split(nameQuality, ':');
            String result = com.belvovio.comparison.internal.system.array.StringUtil.EMPTY;
            for (int i = 1; i < names.length; i++) {
                result = com.belvovio.comparison.internal.system.array.StringUtil.concat(result, names[i]);
            }
            return result;
        } else {
            return nameQuality;
        }
    }
}
