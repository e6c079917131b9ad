/*
 * Keeps named byte arrays in memory so callers can store, fetch and test them by exact name, or
 * list names that match a case-insensitive wildcard pattern. Storing under an existing name
 * replaces the earlier array.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnmodel;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.imaging.cad.core.regex.RegexMatcher;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class ResourceStore {

    private Dictionary2<String, byte[]> entries = new Dictionary2<>();

    public final void put(String name, byte[] data) {
        entries.set_Item(name, data);
    }

    /**
     * Tests every key against the pattern and returns the matches in key iteration order, or an
     * empty array when none match.
     */
    final String[] listMatching(String pattern) {
        ItemList<String> result = new ItemList<String>();
        Iterator iterator = entries.getKeys().iterator();
        while (iterator.hasNext()) {
            String entry = (String) iterator.next();
            if (matchesWildcard(entry, pattern)) {
                result.add(entry);
            }
        }

        return (String[]) result.toArray(new String[0]);
    }

    final MemoryStream openStream(String name) {
        return new MemoryStream(entries.get_Item(name));
    }

    final byte[] getData(String name) {
        return entries.get_Item(name);
    }

    protected static boolean matchesWildcard(String s, String pattern) {
        return matchesWildcard(s, pattern, true);
    }

    /**
     * Because the expression is anchored at both ends, "a?c*" matches "abcde" but not "xabc", and
     * any other pattern character is escaped so it matches only itself.
     */
    private static boolean matchesWildcard(String s, String pattern, boolean ignoreCase) {
        // Turns the wildcards * and ? into an anchored regular expression
        String escapePattern = StringUtils.concat(new String[] { "^",
                StringUtils.replace(StringUtils.replace(RegexMatcher.escape(pattern), "\\*", ".*"), "\\?", "."), "$" });
        // Passing true selects the matcher's case-insensitive options; false passes 0.
        return RegexMatcher.isMatch(s, escapePattern, ignoreCase ? 66 : 0);
    }

    final boolean exists(String name) {
        return entries.containsKey(name);
    }
}
