package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.m;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2;

public class Tokenizer {

    /**
     * Splits string by characters
     *
     * @param text Source text
     * @return Array of characters
     */
    public h<String> splitChars(String text) {
        // One entry per UTF-16 char, so a character outside the Basic Multilingual Plane gives two
        // entries.
        GenericList<String> chars = new GenericList<>();
        char[] charsTemp = am.iT(text);
        for (int i = 0; i < charsTemp.length; i++) {
            chars.addItem(m.toString(charsTemp[i]));
        }
        return chars;
    }

    /**
     * Split string by words using given wordSplitter
     *
     * @param text Source text
     * @param wordSplitter Splitter that cuts the text into words
     * @return Array of words
     */
    public h<String> splitWords(String text, a_2 wordSplitter) {
        GenericList<String> words = new GenericList<>();
        for (String word : wordSplitter.split(text)) {
            // Skips tokens that am.iP flags and tokens made of the two characters backslash and n.
            if (!am.iP(word) && !"\\n".equals(word)) {
                words.addItem(word);
            }
        }

        return words;
    }
}
