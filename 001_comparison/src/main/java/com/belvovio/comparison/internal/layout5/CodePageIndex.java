/*
 * Builds, once at class initialization, a static index from each 16-bit char to the set of code
 * page numbers that decode some single byte to it. It then answers whether a code page can
 * represent a code point. The static block walks the code pages listed by CodePageMap and
 * registers each one, decoding all 256 byte values and filing the code page under every resulting
 * char. containsCodePoint rejects code points above 0xFFFF or excluded by CharTests, then checks
 * the stored set.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.CodePageException;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.core.Disposable;
import com.belvovio.comparison.internal.layout5.system.text.encoding.codepages.Descriptor;

import java.util.Iterator;

/**
 * Contains maps of codepages for all available Unicode characters.
 */
class CodePageIndex {
    /**
     * Keys are char values widened to int. A code page that decodes several bytes to the same char
     * is stored once, since each set is keyed by code page.
     */
    private static final CacheMap<Integer, CodePageSet<Integer>> codePageSets = new CacheMap<Integer, CodePageSet<Integer>>();

    static {
        Iterator iterator = CodePageMap.getCodePages().getEnumerator();
        try {
            while (iterator.hasNext()) {
                registerCodePage(Iterables.cast(iterator.next(), int.class).intValue());
            }
        } finally {
            // The enumerator is released in finally even when a registration throws, but only if
            // it implements Disposable.
            if (Iterables.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Analyses given codepage and adds its characters to the maps.
     */
    private static void registerCodePage(int codePage) {
        Descriptor codec;
        try {
            // Code pages that cannot be resolved, or whose codec reports itself unsupported, are
            // skipped and add nothing to the index.
            codec = Descriptor.forCodePage(codePage);
        } catch (FormatArgumentException ignored) {
            return;
        } catch (CodePageException ignored) {
            return;
        }

        if (!codec.isSupported()) {
            return;
        }

        // Byte values 128 to 255 wrap to negative in the cast but keep their bit pattern, so the
        // array holds every possible byte once.
        byte[] bytes = new byte[256];
        for (int i = 0; i < 256; i++) {
            bytes[i] = (byte) i;
        }

        char[] chars = codec.decodeChars(bytes);

        // Example: if byte 0x41 decodes to char 65, this code page is added under key 65, and the
        // set for that key is created on first use.
        for (int i = 0; i < 256; i++) {
            CodePageSet<Integer> set = null;
            char key = chars[i];
            CodePageSet<Integer>[] setRef = new CodePageSet[] {set};
            // tryGetValue hands back the found set through the one-element array.
            boolean found = codePageSets.tryGetValue((int) key, setRef);
            set = setRef[0];
            if (found) {
                set.add(codePage);
            }
            else {
                set = new CodePageSet<Integer>();
                set.add(codePage);
                codePageSets.addItem(Integer.valueOf(key), set);
            }
        }
    }

    /**
     * Determines whether the given codepage supports given code point.
     *
     * @param codePoint UTF-16 code point.
     * @param codePage Codepage number.
     */
    public static boolean containsCodePoint(int codePoint, int codePage) {
        // Testing 0xFFFF first keeps the char cast lossless; supplementary code points never
        // appear in the index.
        if (codePoint > 0xFFFF || CharTests.isExcluded((char)codePoint)) {
            return false;
        }

        CodePageSet<Integer>[] setRef = new CodePageSet[] {null};
        boolean res = codePageSets.tryGetValue(codePoint, setRef);
        CodePageSet<Integer> set = setRef[0];
        return res && set.contains(codePage);

    }

    /**
     * Represents a set of codepages.
     */
    private static class CodePageSet<T>
    {
        /**
         * Only the keys carry data; every value stored is null.
         */
        private final CacheMap<T, Object> entries;
        public CodePageSet()
        {
            entries = new CacheMap<T, Object>();
        }

        public final void add(T item)
        {
            entries.set_Item(item, null);
        }

        public final boolean contains(T item)
        {
            return entries.containsKey(item);
        }

    }
}
