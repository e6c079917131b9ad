/*
 * Holds a static list of keywords and reports whether a string matches any of them through
 * StringUtils.matches with mode 5. When no keyword matches, it falls back to the static flag.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeywordRegistry
{
    private static Matcher2 matcher;
    private static Sink sink;
    private static boolean flagged;
    /**
     * Created empty in the static block and handed out directly by getKeywords, so callers change
     * the keyword set by editing that returned list.
     */
    private static final List<String> keywords;
    
    /**
     * Null or empty keywords are skipped and the first match returns true. Without a match the
     * result is whatever isFlagged() reports.
     */
    static boolean matchesKeyword(final FormattedException ex, final String s) {
        final Iterator<String> iterator = getKeywords().iterator();
        while (iterator.hasNext()) {
            final String keyword = iterator.next();
            if (!StringUtils.isNullOrEmpty(keyword) && StringUtils.matches(s, keyword, (short)5)) {
                return true;
            }
        }
        return isFlagged();
    }
    
    public static Matcher2 getMatcher() {
        return KeywordRegistry.matcher;
    }
    
    public static Sink getSink() {
        return KeywordRegistry.sink;
    }
    
    public static boolean isFlagged() {
        return KeywordRegistry.flagged;
    }
    
    public static List<String> getKeywords() {
        return KeywordRegistry.keywords;
    }
    
    static {
        keywords = new ArrayList<String>();
    }
}
