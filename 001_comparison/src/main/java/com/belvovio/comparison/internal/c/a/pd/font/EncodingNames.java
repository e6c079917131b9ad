/*
 * Holds a static NameIndex of three encoding names, built once when the class initialises.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.internal.runtime.NameIndex;

final class EncodingNames {
    private static final NameIndex ENCODING_NAMES;

    static {
        ENCODING_NAMES = new NameIndex("MacRomanEncoding", "StandardEncoding", "WinAnsiEncoding");
    }
}
