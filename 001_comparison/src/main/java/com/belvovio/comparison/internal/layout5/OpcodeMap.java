/*
 * Fills a PropertyMap at construction with fixed integer entries under numeric keys, plus two
 * array entries; every key is set exactly once.
 */
package com.belvovio.comparison.internal.layout5;

final class OpcodeMap extends PropertyMap {
    public OpcodeMap() {
        setInt(108, 10);
        setInt(54, 0);
        setInt(55, 4);
        setInt(56, 8);
        setInt(57, 12);
        setInt(58, 16);
        setInt(59, 20);
        setInt(63, 34);
        setInt(66, 36);
        setInt(195, 40);
        setInt(67, 46);
        setInt(68, 54);
        setInt(69, 62);
        setInt(70, 70);
        setInt(71, 78);
        setInt(73, 86);
        setInt(74, 94);
        setInt(75, 102);
        setInt(78, 9);
        setInt(79, 13);
        setInt(80, 14);
        setInt(81, 30);
        setInt(82, 31);
        setInt(255852839, 295);
        setInt(255852840, 296);
        setInt(255852833, 289);
        setInt(255852834, 290);
        setInt(255852835, 291);
        setInt(255852836, 292);
        setInt(95, 297);
        setInt(96, 630);
        setInt(97, 631);
        setInt(98, 634);
        setInt(255853213, 669);
        setInt(255853214, 670);
        // Keys 109 and 110 each get a one-element BitMaskKey array; both use 35 and differ only in
        // the byte argument, 1 versus 2.
        setArray(109, new BitMaskKey[] {new BitMaskKey(35, (byte)1) });
        setArray(110, new BitMaskKey[] {new BitMaskKey(35, (byte)2) });
        setInt(117, 9);
        setInt(113, 2);
    }
}
