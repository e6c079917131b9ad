/*
 * Maps one-byte colour codes to ColorEntry colours, and colours back to codes, through two static
 * tables built once when the class loads. colorsByCode is declared first, so it is built first,
 * and it feeds colorOf. colorOf falls back to ColorEntry.DEFAULT for code 16 and for any code not
 * in the table. codesByColor holds the inverse pairs, keyed by each colour's getCode value.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.core.formats.fields.system.drawing.ColorEntry;

class ColorTable {
    private static HashLookupTable<Integer, ColorEntry> colorsByCode = createColorsByCode();
    private static HashLookupTable<Integer, Integer> codesByColor = createCodesByColor();

    /**
     * The table holds 17 codes, 0 to 16, with both 0 and 16 bound to the second slot's colour.
     * Each slot's colour is taken once through toColor at load time.
     */
    static HashLookupTable<Integer, ColorEntry> createColorsByCode() {
        HashLookupTable<Integer, ColorEntry> result = new HashLookupTable<Integer, ColorEntry>(16);
        result.put(4, ColorEntry.colorSlot1().toColor());
        result.put(0, ColorEntry.colorSlot2().toColor());
        result.put(5, ColorEntry.colorSlot3().toColor());
        result.put(16, ColorEntry.colorSlot2().toColor());
        result.put(6, ColorEntry.colorSlot4().toColor());
        result.put(14, ColorEntry.colorSlot5().toColor());
        result.put(9, ColorEntry.colorSlot6().toColor());
        result.put(3, ColorEntry.colorSlot7().toColor());
        result.put(8, ColorEntry.colorSlot8().toColor());
        result.put(11, ColorEntry.colorSlot9().toColor());
        result.put(10, ColorEntry.colorSlot10().toColor());
        result.put(12, ColorEntry.colorSlot11().toColor());
        result.put(1, ColorEntry.colorSlot12().toColor());
        result.put(15, ColorEntry.colorSlot13().toColor());
        result.put(13, ColorEntry.colorSlot14().toColor());
        result.put(7, ColorEntry.colorSlot15().toColor());
        result.put(2, ColorEntry.colorSlot16().toColor());
        return result;
    }

    /**
     * Keys are colour codes rather than ColorEntry objects, and slot 2 maps back to 0, never to
     * 16. If two slots shared a code, the later put would win.
     */
    private static HashLookupTable<Integer, Integer> createCodesByColor() {
        HashLookupTable<Integer, Integer> result = new HashLookupTable<Integer, Integer>(16);
        result.put(ColorEntry.colorSlot1().toColor().getCode(), 4);
        result.put(ColorEntry.colorSlot2().toColor().getCode(), 0);
        result.put(ColorEntry.colorSlot3().toColor().getCode(), 5);
        result.put(ColorEntry.colorSlot4().toColor().getCode(), 6);
        result.put(ColorEntry.colorSlot5().toColor().getCode(), 14);
        result.put(ColorEntry.colorSlot6().toColor().getCode(), 9);
        result.put(ColorEntry.colorSlot7().toColor().getCode(), 3);
        result.put(ColorEntry.colorSlot8().toColor().getCode(), 8);
        result.put(ColorEntry.colorSlot9().toColor().getCode(), 11);
        result.put(ColorEntry.colorSlot10().toColor().getCode(), 10);
        result.put(ColorEntry.colorSlot11().toColor().getCode(), 12);
        result.put(ColorEntry.colorSlot12().toColor().getCode(), 1);
        result.put(ColorEntry.colorSlot13().toColor().getCode(), 15);
        result.put(ColorEntry.colorSlot14().toColor().getCode(), 13);
        result.put(ColorEntry.colorSlot15().toColor().getCode(), 7);
        result.put(ColorEntry.colorSlot16().toColor().getCode(), 2);
        return result;
    }

    /**
     * Returns a color by its code.
     *
     * @param code The color code.
     * @return If code exists then returns a color by its code. Otherwise returns default color.
     */
    public static ColorEntry colorOf(int code) {
        // Code 16 is answered here, before the table lookup, so the entry stored for 16 is not
        // what colorOf returns.
        if (code == 16)
            return ColorEntry.DEFAULT;

        // Codes from sign-extended bytes, such as -1 for 0xFF, and any value above 16 miss the
        // table and fall through to the default.
        if (!colorsByCode.containsKey(code))
            return ColorEntry.DEFAULT;

        return colorsByCode.get(code);
    }
}
