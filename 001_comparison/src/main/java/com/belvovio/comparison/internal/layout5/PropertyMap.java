/*
 * Seeds a ParameterStore with fixed integer values and two BitMaskKey arrays, each keyed by a
 * numeric id.
 */
package com.belvovio.comparison.internal.layout5;

class PropertyMap extends ParameterStore {
    PropertyMap() {
        setSecondaryInt(54, 0);
        setSecondaryInt(55, 4);
        setSecondaryInt(56, 8);
        setSecondaryInt(108, 10);
        setSecondaryInt(57, 12);
        setSecondaryInt(58, 16);
        setSecondaryInt(59, 20);
        setSecondaryInt(63, 34);
        setSecondaryInt(66, 44);
        setSecondaryInt(195, 48);
        // Keys 67 to 71 take values 8 apart, 54, 62, 70, 78 and 86, and keys 73 to 75 continue
        // that spacing at 102, 110 and 118.
        setSecondaryInt(67, 54);
        setSecondaryInt(68, 62);
        setSecondaryInt(69, 70);
        setSecondaryInt(70, 78);
        setSecondaryInt(71, 86);
        setSecondaryInt(73, 102);
        setSecondaryInt(74, 110);
        setSecondaryInt(75, 118);
        // Keys 78 to 82 hold the consecutive values 1 to 5.
        setSecondaryInt(78, 1);
        setSecondaryInt(79, 2);
        setSecondaryInt(80, 3);
        setSecondaryInt(81, 4);
        setSecondaryInt(82, 5);
        setSecondaryInt(255852839, 140);
        setSecondaryInt(255852840, 141);
        setSecondaryInt(255852833, 142);
        setSecondaryInt(255852834, 143);
        setSecondaryInt(255852835, 145);
        setSecondaryInt(255852836, 146);
        setSecondaryInt(95, 144);
        setSecondaryInt(96, 630);
        setSecondaryInt(97, 631);
        setSecondaryInt(98, 634);
        setSecondaryInt(255853213, 669);
        setSecondaryInt(255853214, 670);
        // Key 117 repeats the value 8 already set for key 56.
        setSecondaryInt(117, 8);
        // Key 101 gets an empty array, while key 107 gets three masks.
        setSecondaryArray(101, new BitMaskKey[0]);
        setSecondaryArray(107, new BitMaskKey[] {
                new BitMaskKey(9, (byte)64),
                new BitMaskKey(13, (byte)128),
                new BitMaskKey(14, (byte)47)
        });
        setSecondaryInt(113, 1);
    }
}
