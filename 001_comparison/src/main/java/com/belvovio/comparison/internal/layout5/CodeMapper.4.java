/*
 * Maps byte codes to integer codes, tests which group an integer code belongs to by masking bits
 * 22-27, and loads integer-keyed strings into a table supplied by the caller. buildCodeMap creates
 * a new CacheMap on every call and returns it through its IntegerMap type. The group tests are
 * independent pure functions that share no state and need no call order. Every integer the code
 * map produces falls in group B4, so each of its values passes isGroupB4 and isGroupB4OrC4.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.codes.common.collections.CacheMap;
import com.belvovio.comparison.internal.core.engine.codes.common.collections.IntegerMap;

/**
 * Builds a lookup table from byte codes to integer codes, provides bit-mask
 * checks on integer codes, and fills a table of strings keyed by integer code.
 */
class CodeMapper
{
    /**
     * The keys are not contiguous: bytes such as 4, 8, 19, 23, 34 and 35 get no entry. Every key
     * lies in 0..127, so no (byte) cast wraps to a negative value. Several keys share a value: 28
     * and 31 both give 188743926, and 12, 103, 111 and 118 all give 188743715. The map therefore
     * cannot be inverted one-to-one.
     */
    private static IntegerMap<Byte, Integer> buildCodeMap()
    {
        CacheMap<Byte, Integer> codeMap = new CacheMap<Byte, Integer>();
        // Worked case: 188743766 minus the group base 188743680 is 86, which is below 2^22, so
        // masking with 0xfc00000 leaves 188743680 and isGroupB4 returns true. The largest value,
        // 188745012 for byte 30, is only 1332 above that base, so it stays in the same group.
        codeMap.set_Item((byte) 0, 188743766);
        codeMap.set_Item((byte) 1, 188743703);
        codeMap.set_Item((byte) 2, 188743694);
        codeMap.set_Item((byte) 3, 188743808);
        codeMap.set_Item((byte) 5, 188743773);
        codeMap.set_Item((byte) 6, 188743792);
        codeMap.set_Item((byte) 7, 188743696);
        codeMap.set_Item((byte) 9, 188743782);
        codeMap.set_Item((byte) 10, 188743765);
        codeMap.set_Item((byte) 11, 188743705);
        codeMap.set_Item((byte) 12, 188743715);
        codeMap.set_Item((byte) 13, 188743716);
        codeMap.set_Item((byte) 14, 188743709);
        codeMap.set_Item((byte) 15, 188743710);
        codeMap.set_Item((byte) 16, 188743680);
        codeMap.set_Item((byte) 17, 188743780);
        codeMap.set_Item((byte) 18, 188743779);
        codeMap.set_Item((byte) 20, 188743812);
        codeMap.set_Item((byte) 21, 188743809);
        codeMap.set_Item((byte) 22, 188743905);
        codeMap.set_Item((byte) 24, 188744076);
        codeMap.set_Item((byte) 25, 188743704);
        codeMap.set_Item((byte) 26, 188743699);
        codeMap.set_Item((byte) 27, 188743706);
        codeMap.set_Item((byte) 28, 188743926);
        codeMap.set_Item((byte) 29, 188743751);
        codeMap.set_Item((byte) 30, 188745012);
        codeMap.set_Item((byte) 31, 188743926);
        codeMap.set_Item((byte) 32, 188743912);
        codeMap.set_Item((byte) 33, 188743772);
        codeMap.set_Item((byte) 36, 188743717);
        codeMap.set_Item((byte) 37, 188743718);
        codeMap.set_Item((byte) 38, 188743719);
        codeMap.set_Item((byte) 39, 188743720);
        codeMap.set_Item((byte) 40, 188743725);
        codeMap.set_Item((byte) 41, 188743726);
        codeMap.set_Item((byte) 42, 188743683);
        codeMap.set_Item((byte) 43, 188743689);
        codeMap.set_Item((byte) 44, 188743701);
        codeMap.set_Item((byte) 45, 188743702);
        codeMap.set_Item((byte) 46, 188744118);
        codeMap.set_Item((byte) 47, 188744119);
        codeMap.set_Item((byte) 48, 188743688);
        codeMap.set_Item((byte) 49, 188743880);
        codeMap.set_Item((byte) 50, 188743712);
        codeMap.set_Item((byte) 51, 188743713);
        codeMap.set_Item((byte) 52, 188743685);
        codeMap.set_Item((byte) 53, 188743848);
        codeMap.set_Item((byte) 54, 188743721);
        codeMap.set_Item((byte) 55, 188743722);
        codeMap.set_Item((byte) 56, 188743708);
        codeMap.set_Item((byte) 57, 188743687);
        codeMap.set_Item((byte) 58, 188743849);
        codeMap.set_Item((byte) 59, 188743682);
        codeMap.set_Item((byte) 60, 188743844);
        codeMap.set_Item((byte) 61, 188743843);
        codeMap.set_Item((byte) 62, 188743846);
        codeMap.set_Item((byte) 63, 188743711);
        codeMap.set_Item((byte) 64, 188743690);
        codeMap.set_Item((byte) 65, 188743684);
        codeMap.set_Item((byte) 66, 188743845);
        codeMap.set_Item((byte) 67, 188743850);
        codeMap.set_Item((byte) 68, 188743800);
        codeMap.set_Item((byte) 69, 188743763);
        codeMap.set_Item((byte) 70, 188743693);
        codeMap.set_Item((byte) 71, 188743697);
        codeMap.set_Item((byte) 72, 188744082);
        codeMap.set_Item((byte) 73, 188743698);
        codeMap.set_Item((byte) 74, 188744117);
        codeMap.set_Item((byte) 75, 188743933);
        codeMap.set_Item((byte) 76, 188743932);
        codeMap.set_Item((byte) 77, 188743700);
        codeMap.set_Item((byte) 78, 188744049);
        codeMap.set_Item((byte) 79, 188744050);
        codeMap.set_Item((byte) 80, 188743897);
        codeMap.set_Item((byte) 81, 188743898);
        codeMap.set_Item((byte) 82, 188743899);
        codeMap.set_Item((byte) 83, 188744079);
        codeMap.set_Item((byte) 84, 188743789);
        codeMap.set_Item((byte) 85, 188743762);
        codeMap.set_Item((byte) 86, 188743691);
        codeMap.set_Item((byte) 87, 188743691);
        codeMap.set_Item((byte) 88, 188744799);
        codeMap.set_Item((byte) 89, 188744802);
        codeMap.set_Item((byte) 90, 188744819);
        codeMap.set_Item((byte) 91, 188744820);
        codeMap.set_Item((byte) 92, 188744845);
        codeMap.set_Item((byte) 94, 188744846);
        codeMap.set_Item((byte) 98, 188744960);
        codeMap.set_Item((byte) 100, 188744823);
        codeMap.set_Item((byte) 101, 188743695);
        codeMap.set_Item((byte) 102, 188743695);
        codeMap.set_Item((byte) 103, 188743715);
        codeMap.set_Item((byte) 104, 188743716);
        codeMap.set_Item((byte) 105, 188743709);
        codeMap.set_Item((byte) 106, 188744851);
        codeMap.set_Item((byte) 107, 188744852);
        codeMap.set_Item((byte) 110, 188744959);
        codeMap.set_Item((byte) 111, 188743715);
        codeMap.set_Item((byte) 112, 188743716);
        codeMap.set_Item((byte) 113, 188743709);
        codeMap.set_Item((byte) 118, 188743715);
        codeMap.set_Item((byte) 119, 188743716);
        codeMap.set_Item((byte) 121, 188744962);
        codeMap.set_Item((byte) 124, 188743701);
        codeMap.set_Item((byte) 125, 188743702);
        codeMap.set_Item((byte) 126, 188744118);
        codeMap.set_Item((byte) 127, 188744119);
        // Each call builds and fills a new map, so a caller that needs the table repeatedly has to
        // keep the returned reference.
        return codeMap;
    }

    // Bits 22-27 of a code select its group.
    static boolean isGroupF4(int theCode)
    {
        // The mask clears bit 31 along with every bit outside 22-27, so negative codes are tested
        // the same way as positive ones. 255852544 equals 0xF400000, which lies wholly inside the
        // mask, so an equal result is reachable.
        return ((theCode & 0xfc00000) == 255852544);
    }

    static boolean isGroupD4(int theCode)
    {
        // 222298112 equals 0xD400000; it differs from the other group values only in bits 24-27,
        // and bits 22-23 stay the same.
        return ((theCode & 0xfc00000) == 222298112);
    }

    static boolean isGroupC4(int theCode)
    {
        // 205520896 equals 0xC400000, so a code such as 205520900 masks to it and is reported as
        // group C4.
        return ((theCode & 0xfc00000) == 205520896);
    }

    static boolean isGroupB4(int theCode)
    {
        // 188743680 equals 0xB400000 and is also the smallest value a group-B4 code can have when
        // bit 31 is clear.
        return ((theCode & 0xfc00000) == 188743680);
    }

    static boolean isGroupB4OrC4(int theCode)
    {
        // Masking once and comparing twice gives the same answer as isGroupB4(theCode) ||
        // isGroupC4(theCode), with only a single AND operation.
        int maskedCode = (theCode & 0xfc00000);
        return ((maskedCode == 188743680) || (maskedCode == 205520896));
    }

    /**
     * Adds sixteen entries with distinct keys to the table in place and returns nothing, so the
     * caller owns the table and must pass a non-null map. Every key masks to 0x2400000; for
     * example, 37748742 minus 37748736 is 6. As a result, no key here satisfies any of the group
     * tests above.
     */
    private static void fillMessageTable(IntegerMap<Integer, String> table)
    {
        // Each string is produced by StringDecoder.decode while the table is being filled, so the
        // decoding runs again every time this method is called.
        table.addItem(37748742, StringDecoder.decode(new byte[] {}));
        table.addItem(37748835, StringDecoder.decode(new byte[] {}));
        table.addItem(37748769, StringDecoder.decode(new byte[] {}));
        table.addItem(37748764, StringDecoder.decode(new byte[] {}));
        table.addItem(37748743, StringDecoder.decode(new byte[] {}));
        table.addItem(37748739, StringDecoder.decode(new byte[] {}));
        table.addItem(37748738, StringDecoder.decode(new byte[] {}));
        table.addItem(37748805, StringDecoder.decode(new byte[] {}));
        table.addItem(37748765, StringDecoder.decode(new byte[] {}));
        table.addItem(37748766, StringDecoder.decode(new byte[] {}));
        table.addItem(37748842, StringDecoder.decode(new byte[] {}));
        table.addItem(37748865, StringDecoder.decode(new byte[] {}));
        table.addItem(37748748, StringDecoder.decode(new byte[] {}));
        table.addItem(37748750, StringDecoder.decode(new byte[] {}));
        table.addItem(37748745, StringDecoder.decode(new byte[] {}));
        table.addItem(37748744, StringDecoder.decode(new byte[] {}));
    }
}
