/*
 * Holds package-visible string constants that are built once, when the class is initialized. The
 * first eight come from StringDecoder2.decode over byte arrays, and the rest come from decodeXor,
 * which combines an int array with the shared xorKey. Static fields initialize in the order they
 * are written, so every array, xorKey included, must be declared above the constant that reads it.
 */
package com.belvovio.comparison.internal.layout5;

final class XorStringTable {
    private static final int[] cipher01 = {};
    private static final int[] cipher02 = {};
    private static final int[] cipher03 = {};
    private static final int[] cipher04 = {};
    private static final int[] cipher05 = {};
    private static final int[] cipher06 = {};
    private static final int[] cipher07 = {};
    private static final int[] cipher08 = {};
    private static final int[] cipher09 = {};
    private static final int[] cipher10 = {};
    private static final int[] cipher11 = {};
    private static final int[] cipher12 = {};
    private static final int[] cipher13 = {};
    private static final int[] cipher14 = {};
    private static final int[] cipher15 = {};
    private static final int[] cipher16 = {};
    private static final int[] cipher17 = {};
    private static final int[] cipher18 = {};
    private static final int[] cipher19 = {};
    private static final int[] cipher20 = {};
    private static final int[] cipher21 = {};
    private static final int[] cipher22 = {};
    private static final int[] cipher23 = {};
    private static final int[] cipher24 = {};
    private static final int[] cipher25 = {};
    private static final int[] cipher26 = {};
    private static final int[] cipher27 = {};
    private static final int[] cipher28 = {};
    private static final int[] cipher29 = {};
    private static final int[] cipher30 = {};
    private static final int[] cipher31 = {};
    private static final int[] cipher32 = {};
    private static final int[] cipher33 = {};
    private static final int[] cipher34 = {};
    /**
     * Every decodeXor call reads xorKey, so it must be assigned before the first call runs at
     * text09; moved below that point, it would still be null while initialization runs.
     */
    private static final int[] xorKey = {};

    // XORs each value with the key, which repeats every 100 entries
    private static String decodeXor(int[] encodedChars) {
        byte[] decodedChars = new byte[encodedChars.length];
        for (int i = 0; i < encodedChars.length; i++) {
            // XOR runs on full ints, and the cast then keeps only the low 8 bits; for example,
            // index 205 uses xorKey[5].
            decodedChars[i] = (byte) (encodedChars[i] ^ xorKey[i % 100]);
        }
        // new String(byte[]) decodes with the platform default charset, so the resulting text can
        // differ between environments whose defaults differ.
        return new String(decodedChars);
    }

    /**
     * These constants go through StringDecoder2 instead of decodeXor, so they do not depend on
     * xorKey.
     */
    static final String text01 = StringDecoder2.decode(new byte[] {});
    static final String text02 = StringDecoder2.decode(new byte[] {});
    static final String text03 = StringDecoder2.decode(new byte[] {});

    static final String text04 = StringDecoder2.decode(new byte[] {});
    static final String text05 = StringDecoder2.decode(new byte[] {});
    static final String text06 = StringDecoder2.decode(new byte[] {});

    static final String text07 = StringDecoder2.decode(new byte[] {});
    static final String text08 = StringDecoder2.decode(new byte[] {});
    /**
     * Each constant is tied to its array only by the argument here, not by its number; text12, for
     * one, reads cipher32.
     */
    static final String text09 = decodeXor(cipher01);
    static final String text10 = decodeXor(cipher02);
    static final String text11 = decodeXor(cipher03);
    static final String text12 = decodeXor(cipher32);
    static final String text13 = decodeXor(cipher05);
    static final String text14 = decodeXor(cipher04);
    static final String text15 = decodeXor(cipher06);
    static final String text16 = decodeXor(cipher07);
    static final String text17 = decodeXor(cipher08);
    static final String text18 = decodeXor(cipher09);
    static final String text19 = decodeXor(cipher10);
    static final String text20 = decodeXor(cipher11);
    static final String text21 = decodeXor(cipher12);
    static final String text22 = decodeXor(cipher13);
    static final String text23 = decodeXor(cipher14);
    static final String text24 = decodeXor(cipher15);
    static final String text25 = decodeXor(cipher16);
    static final String text26 = decodeXor(cipher17);
    static final String text27 = decodeXor(cipher18);
    static final String text28 = decodeXor(cipher19);
    static final String text29 = decodeXor(cipher21);
    static final String text30 = decodeXor(cipher20);
    static final String text31 = decodeXor(cipher22);
    static final String text32 = decodeXor(cipher23);
    static final String text33 = decodeXor(cipher24);
    static final String text34 = decodeXor(cipher25);
    static final String text35 = decodeXor(cipher26);
    static final String text36 = decodeXor(cipher28);
    static final String text37 = decodeXor(cipher29);
    static final String text38 = decodeXor(cipher30);
    static final String text39 = decodeXor(cipher31);
    static final String text40 = decodeXor(cipher33);
    static final String text41 = decodeXor(cipher34);
    /**
     * Declared just above its only use, as Java's textual initialization order requires: a static
     * field read by simple name in another field's initializer must be declared first.
     */
    private static final int[] cipher35 = {};
    static final String text42 = decodeXor(cipher35);
    private static final int[] cipher36 = {};
    static final String text43 = decodeXor(cipher36);
}
