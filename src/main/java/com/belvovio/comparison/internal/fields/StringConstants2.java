/*
 * Supplies package-wide string constants that are rebuilt from int arrays during static
 * initialization. The first access to any constant runs decode for every field at once, and later
 * reads are plain field reads. Java initializes these static fields in textual order, which is why
 * the key and all data arrays sit above the constants that use them. One constant comes from
 * XorStringDecoder instead of the local decode.
 */
package com.belvovio.comparison.internal.fields;

/**
 * Holds encoded string constants that are decoded when the class is loaded.
 */
final class StringConstants2 {
    /**
     * Shared by every decode call. Entry i of a data array pairs with key entry i % 100, so only
     * the key's first 100 entries are ever read.
     */
    private static final int[] xorKey = {};

    // Each value is XORed with the key (cycling every 100 entries) and read as bytes of a string.
    private static String decode(int[] data) {
        // Makes one output byte per input int, so the string is built from exactly data.length
        // bytes.
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The XOR result is narrowed to a byte, keeping only its low 8 bits. For example, at i
            // = 130 the value pairs with key entry 30, and a result of 0x1F4 becomes 0xF4.
            bytes[i] = (byte) (data[i] ^ xorKey[i % 100]);
        }
        // This String constructor uses the platform's default charset, so bytes above 0x7F may
        // give different text on machines with different defaults.
        return new String(bytes);
    }

    /**
     * Each stringData array feeds one constant below and must stay declared above it. If a
     * constant moved above its array, decode would see null and throw during class initialization,
     * leaving the whole class unusable.
     */
    private static final int[] stringData01 = {};
    private static final int[] stringData02 = {};
    private static final int[] stringData03 = {};
    private static final int[] stringData04 = {};
    private static final int[] stringData05 = {};
    private static final int[] stringData06 = {};
    private static final int[] stringData07 = {};
    private static final int[] stringData08 = {};
    private static final int[] stringData09 = {};
    private static final int[] stringData10 = {};
    private static final int[] stringData11 = {};
    private static final int[] stringData12 = {};
    private static final int[] stringData13 = {};
    private static final int[] stringData14 = {};
    private static final int[] stringData15 = {};
    private static final int[] stringData16 = {};
    private static final int[] stringData17 = {};
    private static final int[] stringData18 = {};
    private static final int[] stringData19 = {};
    private static final int[] stringData20 = {};
    private static final int[] stringData21 = {};
    private static final int[] stringData22 = {};
    private static final int[] stringData23 = {};
    private static final int[] stringData24 = {};
    private static final int[] stringData25 = {};
    private static final int[] stringData26 = {};
    private static final int[] stringData27 = {};
    private static final int[] stringData28 = {};
    private static final int[] stringData29 = {};
    private static final int[] stringData30 = {};
    private static final int[] unusedData01 = {};
    private static final int[] stringData32 = {};
    private static final int[] stringData33 = {};
    private static final int[] stringData34 = {};
    private static final int[] stringData35 = {};
    private static final int[] stringData36 = {};
    private static final int[] stringData37 = {};
    private static final int[] stringData38 = {};
    private static final int[] stringData39 = {};
    private static final int[] stringData40 = {};
    private static final int[] stringData41 = {};
    private static final int[] stringData42 = {};
    private static final int[] unusedData02 = {};
    private static final int[] unusedData03 = {};
    private static final int[] unusedData04 = {};
    private static final int[] unusedData05 = {};

    /**
     * A failure in any decode surfaces as ExceptionInInitializerError on first use. Every later
     * access to the class then fails with NoClassDefFoundError, so one bad entry takes all
     * constants with it.
     */
    static final String stringConstant01 = decode(stringData01);
    static final String stringConstant02 = decode(stringData02);
    static final String stringConstant03 = decode(stringData03);
    static final String stringConstant04 = decode(stringData04);
    static final String stringConstant05 = decode(stringData05);
    static final String stringConstant06 = decode(stringData06);
    static final String stringConstant07 = decode(stringData07);
    static final String stringConstant08 = decode(stringData08);
    static final String stringConstant09 = decode(stringData09);
    static final String stringConstant10 = decode(stringData10);
    static final String stringConstant11 = decode(stringData11);
    static final String stringConstant12 = decode(stringData12);
    static final String stringConstant13 = decode(stringData13);
    static final String stringConstant14 = decode(stringData14);
    static final String stringConstant15 = decode(stringData15);
    static final String stringConstant16 = decode(stringData16);
    static final String stringConstant17 = decode(stringData17);
    static final String stringConstant18 = decode(stringData18);
    static final String stringConstant19 = decode(stringData19);
    static final String stringConstant20 = decode(stringData20);
    static final String stringConstant21 = decode(stringData21);
    static final String stringConstant22 = decode(stringData22);
    static final String stringConstant23 = decode(stringData23);
    static final String stringConstant24 = decode(stringData24);
    static final String stringConstant25 = decode(stringData25);
    static final String stringConstant26 = decode(stringData26);
    static final String stringConstant27 = decode(stringData27);
    static final String stringConstant28 = decode(stringData28);
    static final String stringConstant29 = decode(stringData29);
    static final String stringConstant30 = decode(stringData30);
    /**
     * Built by XorStringDecoder from a byte array rather than by the local decode, so xorKey plays
     * no part. It is still initialized in sequence with its neighbours.
     */
    static final String stringConstant31 = XorStringDecoder.decode(new byte[]{});
    static final String stringConstant32 = decode(stringData32);
    static final String stringConstant33 = decode(stringData33);
    static final String stringConstant34 = decode(stringData34);
    static final String stringConstant35 = decode(stringData35);
    static final String stringConstant36 = decode(stringData36);
    static final String stringConstant37 = decode(stringData37);
    static final String stringConstant38 = decode(stringData38);
    static final String stringConstant39 = decode(stringData39);
    static final String stringConstant40 = decode(stringData40);
    static final String stringConstant41 = decode(stringData41);
    static final String stringConstant42 = decode(stringData42);

}
