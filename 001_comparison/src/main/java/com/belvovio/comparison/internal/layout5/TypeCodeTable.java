/*
 * Maps colour codes 0 to 16 to palette colours, and keeps a reverse map from a packed ARGB value
 * to its code. Both maps are filled once in the static initializer. fromByte widens a byte to an
 * unsigned code and passes it to fromCode, which treats code 16 as the empty colour and returns a
 * default built from the empty colour for codes it doesn't hold. The reverse map is keyed by
 * packToLong, so its keys are the non-negative 32-bit values of the palette colours.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.drawing.ArgbColor;

class TypeCodeTable {
    /**
     * Code-to-colour lookup used by fromCode; holds 17 entries.
     */
    private static final CacheMap<Integer, ArgbColor> codeToType;
    /**
     * Packed ARGB value to code; holds entries for codes 0 to 15 only.
     */
    private static final CacheMap<Long, Integer> keyToCode;

    // Packs the colour components into an unsigned 32-bit ARGB value.
    private static long packToLong(final ArgbColor color) {
        // Masking each component with 0xFF stops negative bytes from sign-extending into the
        // higher bits. For alpha 0xFF, red 0x12, green 0x34 and blue 0x56, the int is 0xFF123456,
        // which is negative; the final 0xFFFFFFFFL mask after the widening turns it into
        // 4279383126.
        final byte alpha = color.getAlpha();
        return (long) ((alpha & 0xFF) << 24 | (color.getRed() & 0xFF) << 16 | (color.getGreen() & 0xFF) << 8 | (color.getBlue() & 0xFF)) & 0xFFFFFFFFL;
    }

    public static ArgbColor fromByte(final byte b) {
        // b & 0xFF maps the signed byte to 0..255: (byte) 0x10 becomes 16 and gives the empty
        // colour, while (byte) -1 becomes 255, which has no entry and gets the default from
        // fromCode.
        return (((b & 0xFF) == 0x10) ? ArgbColor.EMPTY : fromCode((int) (b & 0xFF)));
    }

    public static ArgbColor fromCode(final int i) {
        // Code 16 returns the empty colour before the map is consulted, so its map entry is not
        // reached from here.
        return (i == 16) ? ArgbColor.EMPTY : DictionaryUtils.getValueOrDefault(TypeCodeTable.codeToType, Integer.valueOf(i), ArgbColor.EMPTY.copy());
    }

    private static CacheMap<Integer, ArgbColor> buildCodeMap() {
        // The map holds codes 0 to 16; codes 0 and 16 both map to palette colour 0.
        final CacheMap<Integer, ArgbColor> cacheMap = new CacheMap<Integer, ArgbColor>(16);
        cacheMap.addItem(Integer.valueOf(4), ArgbColor.paletteColor4().copy());
        cacheMap.addItem(Integer.valueOf(0), ArgbColor.paletteColor0().copy());
        cacheMap.addItem(Integer.valueOf(5), ArgbColor.paletteColor5().copy());
        cacheMap.addItem(Integer.valueOf(16), ArgbColor.paletteColor0().copy());
        cacheMap.addItem(Integer.valueOf(6), ArgbColor.paletteColor6().copy());
        cacheMap.addItem(Integer.valueOf(14), ArgbColor.paletteColor14().copy());
        cacheMap.addItem(Integer.valueOf(9), ArgbColor.paletteColor9().copy());
        cacheMap.addItem(Integer.valueOf(3), ArgbColor.paletteColor3().copy());
        cacheMap.addItem(Integer.valueOf(8), ArgbColor.paletteColor8().copy());
        cacheMap.addItem(Integer.valueOf(11), ArgbColor.paletteColor11().copy());
        cacheMap.addItem(Integer.valueOf(10), ArgbColor.paletteColor10().copy());
        cacheMap.addItem(Integer.valueOf(12), ArgbColor.paletteColor12().copy());
        cacheMap.addItem(Integer.valueOf(1), ArgbColor.paletteColor1().copy());
        cacheMap.addItem(Integer.valueOf(15), ArgbColor.paletteColor15().copy());
        cacheMap.addItem(Integer.valueOf(13), ArgbColor.paletteColor13().copy());
        cacheMap.addItem(Integer.valueOf(7), ArgbColor.paletteColor7().copy());
        cacheMap.addItem(Integer.valueOf(2), ArgbColor.paletteColor2().copy());
        return cacheMap;
    }

    private static CacheMap<Long, Integer> buildKeyMap() {
        // Code 16 has no key here, so palette colour 0 packs to a key for code 0 only.
        final CacheMap<Long, Integer> cacheMap = new CacheMap<Long, Integer>(16);
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor4().copy())), Integer.valueOf(4));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor0().copy())), Integer.valueOf(0));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor5().copy())), Integer.valueOf(5));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor6().copy())), Integer.valueOf(6));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor14().copy())), Integer.valueOf(14));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor9().copy())), Integer.valueOf(9));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor3().copy())), Integer.valueOf(3));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor8().copy())), Integer.valueOf(8));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor11().copy())), Integer.valueOf(11));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor10().copy())), Integer.valueOf(10));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor12().copy())), Integer.valueOf(12));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor1().copy())), Integer.valueOf(1));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor15().copy())), Integer.valueOf(15));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor13().copy())), Integer.valueOf(13));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor7().copy())), Integer.valueOf(7));
        cacheMap.addItem(Long.valueOf(packToLong(ArgbColor.paletteColor2().copy())), Integer.valueOf(2));
        return cacheMap;
    }

    static {
        // The maps are built when the class loads, before any call to fromByte or fromCode can
        // read codeToType.
        codeToType = buildCodeMap();
        keyToCode = buildKeyMap();
    }
}
