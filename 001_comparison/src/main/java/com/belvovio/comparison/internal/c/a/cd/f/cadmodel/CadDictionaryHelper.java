/*
 * Adds one named entry to a dictionary by appending the name and a pair of the fixed code 360 with
 * the handle, so the two lists grow in step.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionaryBase;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

public final class CadDictionaryHelper {
    public static void addDictionaryEntry(CadDictionaryBase dictionary, String name, String handle) {
        dictionary.getNames().addItem(name);
        dictionary.getEntries().addItem(new KeyValuePair2<>(Integer.valueOf(360), handle));
    }
}
