// Stand-in for the engine runtime's .NET-style string normalization (internal.shared.text.lang.util.StringNormalizer),
// which stands nowhere in the tree: Unicode normalization form C, as .NET's String.Normalize().
package com.belvovio.comparison.internal.shared.text.lang.util;

import java.text.Normalizer;

public final class StringNormalizer {

    private StringNormalizer() {
    }

    public static String normalize(String value) {
        return Normalizer.normalize(value, Normalizer.Form.NFC);
    }
}
