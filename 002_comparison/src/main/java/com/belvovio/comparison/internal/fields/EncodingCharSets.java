/*
 * Builds, once at class load, a reverse index from each character to the code pages that decode
 * some single byte to it, and answers isMapped from that index. The static block registers every
 * id from CodePageTable. registerEncoding decodes bytes 0 to 255 with the page's codec and adds
 * the page id to the set kept for each resulting character.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.exceptions.CodePageException;
import com.belvovio.comparison.internal.fields.core.lang.BitUtils;
import com.belvovio.comparison.internal.fields.core.generic.HashLookupTable;
import com.belvovio.comparison.internal.fields.core.text.TextCodec;

import java.util.Iterator;

class EncodingCharSets {
    /**
     * Keyed by character value; it is filled only during static initialization and afterwards only
     * read by isMapped.
     */
    private static final HashLookupTable<Integer, CharSet<Integer>> charSets
            = new HashLookupTable<Integer, CharSet<Integer>>();

    static {
        for (Iterator<Integer> iterator = CodePageTable.getCodePageIds().iterator(); iterator.hasNext(); ) {
            int id = iterator.next();
            registerEncoding(id);
        }
    }

    private static void registerEncoding(int codePageId) {
        TextCodec encoding;
        // Code pages whose codec cannot be obtained or that report themselves unsupported are
        // skipped, so isMapped returns false for their ids.
        try {
            encoding = TextCodec.codePageFor(codePageId);
        } catch (CodePageException ex) {
            return;
        }

        if (!encoding.isSupported())
            return;

        final int len = 256;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++)
            bytes[i] = (byte) i;

        char[] chars = encoding.decode(bytes);

        // Several bytes can decode to the same character; adding an id that is already present
        // just puts the same key again.
        for (int i = 0; i < len; i++) {
            CharSet<Integer> set = null;
            char ch = chars[i];

            // lookup result is returned through a one-element array
            CharSet<Integer>[] setRef = new CharSet[]{set};
            boolean found = charSets.tryGet(Integer.valueOf(ch), setRef);
            set = setRef[0];
            if (found) {
                set.add(codePageId);
            } else {
                set = new CharSet<Integer>();
                set.add(codePageId);
                charSets.put(Integer.valueOf(ch), set);
            }
        }
    }

    public static boolean isMapped(int character, int codePageId) {
        // Surrogate halves and values above the limit from BitUtils.convert are rejected before
        // any lookup.
        if (character > BitUtils.convert(Integer.valueOf(0xFFFF), 8) || SurrogateChars.isSurrogate((char) character))
            return false;

        CharSet<Integer>[] setRef = new CharSet[]{null};
        boolean found = charSets.tryGet(Integer.valueOf(character), setRef);
        CharSet<Integer> set = setRef[0];
        if (found)
            return set.contains(Integer.valueOf(codePageId));

        return false;
    }

    /**
     * A set built on HashLookupTable: members are keys whose values are always null, and contains
     * tests key presence.
     */
    private static class CharSet<T> {
        private final HashLookupTable<T, Object> map;

        public CharSet() {
            map = new HashLookupTable<T, Object>();
        }

        public void add(T key) {
            map.put(key, null);
        }

        public boolean contains(T key) {
            return map.containsKey(key);
        }
    }
}
