/*
 * Holds a character-to-character dictionary, created empty by the constructor; the field is final,
 * so the map is never replaced.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NativeMarker;

@NativeMarker
class CharMap {
    final Dictionary2<Character, Character> charMap;

    public CharMap() {
        charMap = new Dictionary2<Character, Character>();
    }
}
