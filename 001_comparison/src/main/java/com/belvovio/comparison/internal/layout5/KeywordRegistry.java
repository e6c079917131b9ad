/*
 * Keeps one lazily created keyword matcher and hands it out through getInstance. A static block
 * fills a fixed, ordered list of ItemSpec keywords. Each KeywordTrie instance indexes those
 * keywords by their normalized first character and records the longest label length. matchLongest
 * scans forward from a caller-held position to the first place where a keyword matches and leaves
 * that position in the caller's array. matchAt chooses among the keywords that share the character
 * at that position, and getCodeFor returns a keyword's order only when exactly one keyword starts
 * with the given character.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.platform.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.platform.operators.Iterables;
import com.belvovio.comparison.internal.layout5.platform.system.CharUtils;
import com.belvovio.comparison.internal.layout5.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.platform.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.platform.system.Formatter2;

import java.util.Iterator;

class KeywordRegistry {
    private static KeywordTrie instance;

    static KeywordTrie getInstance() {
        // The trie is built on the first call and returned as is on later calls. Building it walks
        // the whole keyword list once.
        return (instance == null) ? (instance = new KeywordTrie()) : instance;
    }

    static class KeywordTrie {
        /**
         * This list is shared by every KeywordTrie and filled once, in the order written below.
         * Each per-character bucket keeps that same order.
         */
        private static final ItemAccess<ItemSpec> keywords;

        /**
         * Each bucket is keyed by the normalized first character of its labels and holds keywords
         * in list order, so earlier entries are tried first in matchAt.
         */
        private final CacheMap<Character, ItemAccess<ItemSpec>> keywordsByChar = new CacheMap<Character, ItemAccess<ItemSpec>>();
        /**
         * This is the length of the longest label, and it bounds how much text matchAt copies for
         * its prefix tests.
         */
        private int maxLength;

        static {
            keywords = new ItemCollection<ItemSpec>();
            // List order matters: matchAt returns the first matching candidate in a bucket, so
            // when labels share a first character the earlier entry here takes precedence.
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 1, 1));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 1, 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 1, 3));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 1, 4));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 1, 5));
            // These five entries take a boolean plus a SeparatorSource. The true ones use
            // SeparatorSource arguments (1,false), (1,true), (2,false) and (2,true), and the false
            // one uses (0,false).
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, true, new SeparatorSource(1, false)));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, true, new SeparatorSource(1, true)));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, true, new SeparatorSource(2, false)));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, true, new SeparatorSource(2, true)));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, false, new SeparatorSource(0, false)));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, StringDecoder2.decode(new byte[]{})));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 2));
            // Each of these entries carries a formatter object created once at class load. Because
            // the list is static, every trie and every lookup share these same objects.
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, new FormatterA()));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, new ValueFormatter2()));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, new FormatterB()));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, new FormatterC()));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}),
                    2, new CellTextFormatter()));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 3));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 3));
            keywords.addItem(new ItemSpec(StringDecoder2.decode(new byte[]{}), 3));
        }

        /**
         * The per-character index and maxLength are built together in a single pass over the
         * static keyword list.
         */
        KeywordTrie() {
            Iterator<ItemSpec> iterator = keywords.iterator();
            try {
                while (iterator.hasNext()) {
                    ItemSpec keyword = iterator.next();
                    // Example: labels of lengths 3, 7 and 5 leave maxLength at 7.
                    if (keyword.getLabel().length() > maxLength) {
                        maxLength = keyword.getLabel().length();
                    }

                    // The first character is normalized here, and matchAt normalizes its lookup
                    // character too, so both use the same key form.
                    char char1 = CharUtils.normalize(keyword.getLabel().charAt(0));
                    // A missing bucket is created and stored before the keyword is added, so the
                    // first keyword for a character starts a new list.
                    ItemAccess[] holder = {null};
                    boolean found = keywordsByChar.tryGetValue(char1, holder);
                    ItemAccess<ItemSpec> ks = holder[0];
                    if (!found) {
                        ks = new ItemCollection<ItemSpec>();
                        keywordsByChar.set_Item(char1, ks);
                    }

                    ks.addItem(keyword);
                }
            } finally {
                if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).close();
                }
            }
        }

        /**
         * startPos is a one-element in/out array. On a match it holds the index where the keyword
         * starts, and on no match it ends at text.length() and null is returned. At each position
         * the first match in bucket order wins. Example: with startPos {0} and the first match at
         * index 4, positions 0 to 3 are tried, startPos becomes {4}, and that keyword is returned.
         */
        final ItemSpec matchLongest(String text, int[] startPos) {
            while (startPos[0] < text.length()) {
                ItemSpec result = matchAt(text, startPos[0]);
                if (result != null) {
                    return result;
                }

                startPos[0]++;
            }

            return null;
        }

        private ItemSpec matchAt(String text, int start) {
            // Only look at keywords that start with the same character.
            ItemAccess[] holder = {null};
            // A position whose character starts no label is rejected at once, before any buffer is
            // built.
            boolean found = keywordsByChar.tryGetValue(CharUtils.normalize(text.charAt(start)), holder);
            ItemAccess<ItemSpec> candidates = holder[0];
            if (!found) {
                return null;
            }

            // The buffer is the upper-cased text from start, taking min(maxLength, remaining)
            // characters. Example: text length 10, start 7 and maxLength 5 take min(5, 3) = 3
            // characters.
            String buffer = EmptyValues.toUpper(EmptyValues.substring(text, start, Formatter2.min(maxLength, text.length() - start)));
            boolean unorderedMatch;
            boolean orderedMatch;
            Iterator<ItemSpec> iterator = candidates.iterator();
            try {
                while (iterator.hasNext()) {
                    ItemSpec k = iterator.next();
                    // A keyword whose isEnabled is false matches when the upper-cased buffer
                    // starts with its label as stored.
                    unorderedMatch = !k.isEnabled() && EmptyValues.startsWith(buffer, k.getLabel());
                    // An enabled keyword compares a slice of the original text as long as its
                    // label, or shorter near the end of text, against the label with case ignored.
                    orderedMatch = (k.isEnabled() && EmptyValues.equalsIgnoreCase(EmptyValues.substring(text, start, Formatter2.min(k.getLabel().length(), text.length() - start)), k.getLabel()));
                    if (orderedMatch || unorderedMatch) {
                        return k;
                    }
                }
            } finally {
                if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).close();
                }
            }

            return null;
        }

        final int getCodeFor(char char1) {
            // If there is only one keyword for the char we found it!
            ItemAccess[] holder = {null};
            // The character is looked up as given, without normalizing, so callers must pass the
            // normalized form used as bucket keys. The && short-circuits, so size() is read only
            // on a bucket that exists. A character shared by several keywords returns 0, just like
            // an unknown one.
            boolean missing = !(keywordsByChar.tryGetValue(char1, holder) && holder[0].size() <= 1);
            ItemAccess<ItemSpec> ks = holder[0];
            if (missing) {
                return 0;
            }

            // The bucket holds exactly one keyword here, and its getOrder value is the result.
            return ks.get(0).getOrder();
        }
    }
}
