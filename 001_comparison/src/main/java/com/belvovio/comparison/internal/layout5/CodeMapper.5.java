/*
 * Builds a fixed lookup table from integer codes to small integer values by pushing 482 hard-coded
 * key and value pairs into an IntegerMap supplied by the caller. The one static helper keeps no
 * state of its own; all results live in the map it is given, so that map has to be filled before
 * any lookup that expects these codes. Keys lie between 205520896 and 205521697 and values between
 * 1 and 25. Many keys come in runs of consecutive or evenly spaced numbers sharing one value, and
 * insertion does not follow key order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.IntegerMap;

/**
 * Package-private with no fields and only a static helper, so it is used from inside the layout5
 * package without creating an instance.
 */
class CodeMapper {

    // Fills the code map with its fixed code-to-value entries.
    private static void fillCodeMap(IntegerMap<Integer, Integer> codeMap) {
        // The int literals are autoboxed to Integer. Keys of this size fall outside the
        // small-value cache of Integer.valueOf, so equal keys are generally separate objects and
        // only value-based comparison will match them. The values 1 to 25 sit inside that cache.
        codeMap.addItem(205520949, 5);
        codeMap.addItem(205520915, 9);
        // Values are shared by many keys (3 alone is used dozens of times), so going from a value
        // back to a single code is not possible with this table.
        codeMap.addItem(205520907, 3);
        codeMap.addItem(205520944, 3);
        codeMap.addItem(205520935, 16);
        codeMap.addItem(205521617, 16);
        codeMap.addItem(205520910, 16);
        // Value 22 is given to just two keys, this one and 205521159 further down.
        codeMap.addItem(205521153, 22);
        codeMap.addItem(205521154, 7);
        codeMap.addItem(205520953, 2);
        codeMap.addItem(205520954, 2);
        codeMap.addItem(205520948, 5);
        codeMap.addItem(205520947, 5);
        codeMap.addItem(205520901, 17);
        // Lines from here through the entry for 205521318 form ten groups of six. Each group
        // assigns 5, 5, 3, 2, 2, 16 in that order. This first group holds the highest keys of the
        // sequence the other nine continue, so it breaks the ascending order of those groups.
        codeMap.addItem(205521693, 5);
        codeMap.addItem(205521692, 5);
        codeMap.addItem(205521329, 3);
        codeMap.addItem(205521335, 2);
        codeMap.addItem(205521334, 2);
        codeMap.addItem(205521328, 16);
        // Worked group: 16 goes to base 205521238; base+1 = 205521239 gets 3; base+7 = 205521245
        // and base+6 = 205521244 get 2; the pair 205521657 and 205521656 gets 5. Each following
        // group raises the base by 10 and the value-5 pair by 4. For example, the next base is
        // 205521248 and the next pair is 205521661 and 205521660.
        codeMap.addItem(205521657, 5);
        codeMap.addItem(205521656, 5);
        codeMap.addItem(205521239, 3);
        codeMap.addItem(205521245, 2);
        codeMap.addItem(205521244, 2);
        codeMap.addItem(205521238, 16);
        codeMap.addItem(205521661, 5);
        codeMap.addItem(205521660, 5);
        codeMap.addItem(205521249, 3);
        codeMap.addItem(205521255, 2);
        codeMap.addItem(205521254, 2);
        codeMap.addItem(205521248, 16);
        codeMap.addItem(205521665, 5);
        codeMap.addItem(205521664, 5);
        codeMap.addItem(205521259, 3);
        codeMap.addItem(205521265, 2);
        codeMap.addItem(205521264, 2);
        codeMap.addItem(205521258, 16);
        codeMap.addItem(205521669, 5);
        codeMap.addItem(205521668, 5);
        codeMap.addItem(205521269, 3);
        codeMap.addItem(205521275, 2);
        codeMap.addItem(205521274, 2);
        codeMap.addItem(205521268, 16);
        codeMap.addItem(205521673, 5);
        codeMap.addItem(205521672, 5);
        codeMap.addItem(205521279, 3);
        codeMap.addItem(205521285, 2);
        codeMap.addItem(205521284, 2);
        codeMap.addItem(205521278, 16);
        codeMap.addItem(205521677, 5);
        codeMap.addItem(205521676, 5);
        codeMap.addItem(205521289, 3);
        codeMap.addItem(205521295, 2);
        codeMap.addItem(205521294, 2);
        codeMap.addItem(205521288, 16);
        codeMap.addItem(205521681, 5);
        codeMap.addItem(205521680, 5);
        codeMap.addItem(205521299, 3);
        codeMap.addItem(205521305, 2);
        codeMap.addItem(205521304, 2);
        codeMap.addItem(205521298, 16);
        codeMap.addItem(205521685, 5);
        codeMap.addItem(205521684, 5);
        codeMap.addItem(205521309, 3);
        codeMap.addItem(205521315, 2);
        codeMap.addItem(205521314, 2);
        codeMap.addItem(205521308, 16);
        codeMap.addItem(205521689, 5);
        codeMap.addItem(205521688, 5);
        codeMap.addItem(205521319, 3);
        codeMap.addItem(205521325, 2);
        codeMap.addItem(205521324, 2);
        codeMap.addItem(205521318, 16);
        // Same 5, 5, 3, 2, 2, 16 value pattern, but only the value-5 pair continues the step-4
        // sequence, sitting just below 205521656. The other four keys do not follow the base
        // offsets used above.
        codeMap.addItem(205521653, 5);
        codeMap.addItem(205521652, 5);
        codeMap.addItem(205520913, 3);
        codeMap.addItem(205521156, 2);
        codeMap.addItem(205521155, 2);
        codeMap.addItem(205520911, 16);
        // A short group with four different values for neighbouring keys; 205521648 to 205521650
        // are consecutive but get 4, 16 and 3 out of order.
        codeMap.addItem(205521595, 19);
        codeMap.addItem(205521648, 4);
        codeMap.addItem(205521650, 3);
        codeMap.addItem(205521649, 16);
        codeMap.addItem(205521164, 5);
        // 25 is the largest value in the table and appears only here and for 205521624.
        codeMap.addItem(205521625, 25);
        codeMap.addItem(205521059, 4);
        codeMap.addItem(205520906, 1);
        codeMap.addItem(205521157, 4);
        codeMap.addItem(205520908, 3);
        // Ten keys share value 3: a low block 205521019 to 205521021 and a higher block 205521062
        // to 205521068, with 205521068 listed out of place second.
        codeMap.addItem(205521019, 3);
        codeMap.addItem(205521068, 3);
        codeMap.addItem(205521020, 3);
        codeMap.addItem(205521021, 3);
        codeMap.addItem(205521062, 3);
        codeMap.addItem(205521063, 3);
        codeMap.addItem(205521064, 3);
        codeMap.addItem(205521065, 3);
        codeMap.addItem(205521066, 3);
        codeMap.addItem(205521067, 3);
        codeMap.addItem(205521697, 1);
        codeMap.addItem(205520914, 3);
        codeMap.addItem(205521165, 19);
        codeMap.addItem(205520920, 3);
        codeMap.addItem(205521622, 2);
        // Same ten-key shape for value 2, covering 205521069 to 205521078, with the top key listed
        // first after the block start.
        codeMap.addItem(205521069, 2);
        codeMap.addItem(205521078, 2);
        codeMap.addItem(205521070, 2);
        codeMap.addItem(205521071, 2);
        codeMap.addItem(205521072, 2);
        codeMap.addItem(205521073, 2);
        codeMap.addItem(205521074, 2);
        codeMap.addItem(205521075, 2);
        codeMap.addItem(205521076, 2);
        codeMap.addItem(205521077, 2);
        codeMap.addItem(205521636, 1);
        codeMap.addItem(205521586, 4);
        // Value 6 for the low block 205521013 to 205521015 and the higher block 205521079 to
        // 205521085, again listed with the top key second.
        codeMap.addItem(205521013, 6);
        codeMap.addItem(205521085, 6);
        codeMap.addItem(205521014, 6);
        codeMap.addItem(205521015, 6);
        codeMap.addItem(205521079, 6);
        codeMap.addItem(205521080, 6);
        codeMap.addItem(205521081, 6);
        codeMap.addItem(205521082, 6);
        codeMap.addItem(205521083, 6);
        codeMap.addItem(205521084, 6);
        codeMap.addItem(205520931, 1);
        codeMap.addItem(205521587, 4);
        codeMap.addItem(205521583, 4);
        codeMap.addItem(205521589, 1);
        // Contiguous keys 205521342 to 205521351 all get 3, with 205521351 listed second.
        codeMap.addItem(205521342, 3);
        codeMap.addItem(205521351, 3);
        codeMap.addItem(205521343, 3);
        codeMap.addItem(205521344, 3);
        codeMap.addItem(205521345, 3);
        codeMap.addItem(205521346, 3);
        codeMap.addItem(205521347, 3);
        codeMap.addItem(205521348, 3);
        codeMap.addItem(205521349, 3);
        codeMap.addItem(205521350, 3);
        // Value 2 covers the thirty consecutive keys 205521352 to 205521381. The first ten are
        // listed with the top key second, and the rest follow in order.
        codeMap.addItem(205521352, 2);
        codeMap.addItem(205521361, 2);
        codeMap.addItem(205521353, 2);
        codeMap.addItem(205521354, 2);
        codeMap.addItem(205521355, 2);
        codeMap.addItem(205521356, 2);
        codeMap.addItem(205521357, 2);
        codeMap.addItem(205521358, 2);
        codeMap.addItem(205521359, 2);
        codeMap.addItem(205521360, 2);
        codeMap.addItem(205521362, 2);
        codeMap.addItem(205521363, 2);
        codeMap.addItem(205521364, 2);
        codeMap.addItem(205521365, 2);
        codeMap.addItem(205521366, 2);
        codeMap.addItem(205521367, 2);
        codeMap.addItem(205521368, 2);
        codeMap.addItem(205521369, 2);
        codeMap.addItem(205521370, 2);
        codeMap.addItem(205521371, 2);
        codeMap.addItem(205521372, 2);
        codeMap.addItem(205521373, 2);
        codeMap.addItem(205521374, 2);
        codeMap.addItem(205521375, 2);
        codeMap.addItem(205521376, 2);
        codeMap.addItem(205521377, 2);
        codeMap.addItem(205521378, 2);
        codeMap.addItem(205521379, 2);
        codeMap.addItem(205521380, 2);
        codeMap.addItem(205521381, 2);
        // Ten consecutive keys, 205521382 to 205521391, get value 6.
        codeMap.addItem(205521382, 6);
        codeMap.addItem(205521391, 6);
        codeMap.addItem(205521383, 6);
        codeMap.addItem(205521384, 6);
        codeMap.addItem(205521385, 6);
        codeMap.addItem(205521386, 6);
        codeMap.addItem(205521387, 6);
        codeMap.addItem(205521388, 6);
        codeMap.addItem(205521389, 6);
        codeMap.addItem(205521390, 6);
        // Twenty consecutive keys, 205521402 to 205521421, get value 4.
        codeMap.addItem(205521402, 4);
        codeMap.addItem(205521403, 4);
        codeMap.addItem(205521404, 4);
        codeMap.addItem(205521405, 4);
        codeMap.addItem(205521406, 4);
        codeMap.addItem(205521407, 4);
        codeMap.addItem(205521408, 4);
        codeMap.addItem(205521409, 4);
        codeMap.addItem(205521410, 4);
        codeMap.addItem(205521411, 4);
        codeMap.addItem(205521412, 4);
        codeMap.addItem(205521413, 4);
        codeMap.addItem(205521414, 4);
        codeMap.addItem(205521415, 4);
        codeMap.addItem(205521416, 4);
        codeMap.addItem(205521417, 4);
        codeMap.addItem(205521418, 4);
        codeMap.addItem(205521419, 4);
        codeMap.addItem(205521420, 4);
        codeMap.addItem(205521421, 4);
        codeMap.addItem(205521582, 4);
        codeMap.addItem(205521592, 4);
        codeMap.addItem(205521588, 4);
        codeMap.addItem(205521590, 2);
        // Value 1 for every second key from 205521596 to 205521614: (205521614 - 205521596) / 2 +
        // 1 gives ten entries.
        codeMap.addItem(205521596, 1);
        codeMap.addItem(205521598, 1);
        codeMap.addItem(205521600, 1);
        codeMap.addItem(205521602, 1);
        codeMap.addItem(205521604, 1);
        codeMap.addItem(205521606, 1);
        codeMap.addItem(205521608, 1);
        codeMap.addItem(205521610, 1);
        codeMap.addItem(205521612, 1);
        codeMap.addItem(205521614, 1);
        codeMap.addItem(205521585, 1);
        // Forty consecutive keys, 205521442 to 205521481, all get value 5.
        codeMap.addItem(205521442, 5);
        codeMap.addItem(205521443, 5);
        codeMap.addItem(205521444, 5);
        codeMap.addItem(205521445, 5);
        codeMap.addItem(205521446, 5);
        codeMap.addItem(205521447, 5);
        codeMap.addItem(205521448, 5);
        codeMap.addItem(205521449, 5);
        codeMap.addItem(205521450, 5);
        codeMap.addItem(205521451, 5);
        codeMap.addItem(205521452, 5);
        codeMap.addItem(205521453, 5);
        codeMap.addItem(205521454, 5);
        codeMap.addItem(205521455, 5);
        codeMap.addItem(205521456, 5);
        codeMap.addItem(205521457, 5);
        codeMap.addItem(205521458, 5);
        codeMap.addItem(205521459, 5);
        codeMap.addItem(205521460, 5);
        codeMap.addItem(205521461, 5);
        codeMap.addItem(205521462, 5);
        codeMap.addItem(205521463, 5);
        codeMap.addItem(205521464, 5);
        codeMap.addItem(205521465, 5);
        codeMap.addItem(205521466, 5);
        codeMap.addItem(205521467, 5);
        codeMap.addItem(205521468, 5);
        codeMap.addItem(205521469, 5);
        codeMap.addItem(205521470, 5);
        codeMap.addItem(205521471, 5);
        codeMap.addItem(205521472, 5);
        codeMap.addItem(205521473, 5);
        codeMap.addItem(205521474, 5);
        codeMap.addItem(205521475, 5);
        codeMap.addItem(205521476, 5);
        codeMap.addItem(205521477, 5);
        codeMap.addItem(205521478, 5);
        codeMap.addItem(205521479, 5);
        codeMap.addItem(205521480, 5);
        codeMap.addItem(205521481, 5);
        // Value 1 for every second key from 205521482: thirty entries ending at 205521482 + 2 * 29
        // = 205521540.
        codeMap.addItem(205521482, 1);
        codeMap.addItem(205521484, 1);
        codeMap.addItem(205521486, 1);
        codeMap.addItem(205521488, 1);
        codeMap.addItem(205521490, 1);
        codeMap.addItem(205521492, 1);
        codeMap.addItem(205521494, 1);
        codeMap.addItem(205521496, 1);
        codeMap.addItem(205521498, 1);
        codeMap.addItem(205521500, 1);
        codeMap.addItem(205521502, 1);
        codeMap.addItem(205521504, 1);
        codeMap.addItem(205521506, 1);
        codeMap.addItem(205521508, 1);
        codeMap.addItem(205521510, 1);
        codeMap.addItem(205521512, 1);
        codeMap.addItem(205521514, 1);
        codeMap.addItem(205521516, 1);
        codeMap.addItem(205521518, 1);
        codeMap.addItem(205521520, 1);
        codeMap.addItem(205521522, 1);
        codeMap.addItem(205521524, 1);
        codeMap.addItem(205521526, 1);
        codeMap.addItem(205521528, 1);
        codeMap.addItem(205521530, 1);
        codeMap.addItem(205521532, 1);
        codeMap.addItem(205521534, 1);
        codeMap.addItem(205521536, 1);
        codeMap.addItem(205521538, 1);
        codeMap.addItem(205521540, 1);
        // Two value-4 entries break up the value-1 keys between the step-2 run and the consecutive
        // run that follows.
        codeMap.addItem(205521584, 4);
        codeMap.addItem(205521591, 4);
        // From 205521542 the value-1 keys are consecutive again, running to 205521581 for forty
        // entries.
        codeMap.addItem(205521542, 1);
        codeMap.addItem(205521543, 1);
        codeMap.addItem(205521544, 1);
        codeMap.addItem(205521545, 1);
        codeMap.addItem(205521546, 1);
        codeMap.addItem(205521547, 1);
        codeMap.addItem(205521548, 1);
        codeMap.addItem(205521549, 1);
        codeMap.addItem(205521550, 1);
        codeMap.addItem(205521551, 1);
        codeMap.addItem(205521552, 1);
        codeMap.addItem(205521553, 1);
        codeMap.addItem(205521554, 1);
        codeMap.addItem(205521555, 1);
        codeMap.addItem(205521556, 1);
        codeMap.addItem(205521557, 1);
        codeMap.addItem(205521558, 1);
        codeMap.addItem(205521559, 1);
        codeMap.addItem(205521560, 1);
        codeMap.addItem(205521561, 1);
        codeMap.addItem(205521562, 1);
        codeMap.addItem(205521563, 1);
        codeMap.addItem(205521564, 1);
        codeMap.addItem(205521565, 1);
        codeMap.addItem(205521566, 1);
        codeMap.addItem(205521567, 1);
        codeMap.addItem(205521568, 1);
        codeMap.addItem(205521569, 1);
        codeMap.addItem(205521570, 1);
        codeMap.addItem(205521571, 1);
        codeMap.addItem(205521572, 1);
        codeMap.addItem(205521573, 1);
        codeMap.addItem(205521574, 1);
        codeMap.addItem(205521575, 1);
        codeMap.addItem(205521576, 1);
        codeMap.addItem(205521577, 1);
        codeMap.addItem(205521578, 1);
        codeMap.addItem(205521579, 1);
        codeMap.addItem(205521580, 1);
        codeMap.addItem(205521581, 1);
        // Value 17 is also given to 205520901, 205520896, 205521149, 205520929 and 205520923.
        codeMap.addItem(205521339, 17);
        codeMap.addItem(205521634, 1);
        // Eleven keys get value 2: 205521158, the block 205521003 to 205521007 and the block
        // 205521086 to 205521090.
        codeMap.addItem(205521158, 2);
        codeMap.addItem(205521003, 2);
        codeMap.addItem(205521004, 2);
        codeMap.addItem(205521005, 2);
        codeMap.addItem(205521006, 2);
        codeMap.addItem(205521007, 2);
        codeMap.addItem(205521086, 2);
        codeMap.addItem(205521087, 2);
        codeMap.addItem(205521088, 2);
        codeMap.addItem(205521089, 2);
        codeMap.addItem(205521090, 2);
        // Twenty keys get value 4: 205521022 to 205521031, with 205521022 listed after 205521031,
        // and then 205521091 to 205521100.
        codeMap.addItem(205521023, 4);
        codeMap.addItem(205521024, 4);
        codeMap.addItem(205521025, 4);
        codeMap.addItem(205521026, 4);
        codeMap.addItem(205521027, 4);
        codeMap.addItem(205521028, 4);
        codeMap.addItem(205521029, 4);
        codeMap.addItem(205521030, 4);
        codeMap.addItem(205521031, 4);
        codeMap.addItem(205521022, 4);
        codeMap.addItem(205521091, 4);
        codeMap.addItem(205521092, 4);
        codeMap.addItem(205521093, 4);
        codeMap.addItem(205521094, 4);
        codeMap.addItem(205521095, 4);
        codeMap.addItem(205521096, 4);
        codeMap.addItem(205521097, 4);
        codeMap.addItem(205521098, 4);
        codeMap.addItem(205521099, 4);
        codeMap.addItem(205521100, 4);
        codeMap.addItem(205520899, 1);
        codeMap.addItem(205521202, 4);
        // Value 1 for 205521034 to 205521037 (with 205521036 last) and for 205521208 in between.
        codeMap.addItem(205521034, 1);
        codeMap.addItem(205521035, 1);
        codeMap.addItem(205521037, 1);
        codeMap.addItem(205521208, 1);
        codeMap.addItem(205521036, 1);
        codeMap.addItem(205520896, 17);
        codeMap.addItem(205521149, 17);
        codeMap.addItem(205520982, 19);
        codeMap.addItem(205520898, 1);
        codeMap.addItem(205521040, 4);
        codeMap.addItem(205521696, 4);
        // Second and last entry with value 22.
        codeMap.addItem(205521159, 22);
        codeMap.addItem(205520930, 4);
        codeMap.addItem(205521195, 1);
        codeMap.addItem(205520900, 7);
        codeMap.addItem(205520897, 1);
        codeMap.addItem(205520916, 1);
        // Twenty keys get value 5: the block 205521008 to 205521012 and the block 205521101 to
        // 205521115.
        codeMap.addItem(205521008, 5);
        codeMap.addItem(205521009, 5);
        codeMap.addItem(205521010, 5);
        codeMap.addItem(205521011, 5);
        codeMap.addItem(205521012, 5);
        codeMap.addItem(205521101, 5);
        codeMap.addItem(205521102, 5);
        codeMap.addItem(205521103, 5);
        codeMap.addItem(205521104, 5);
        codeMap.addItem(205521105, 5);
        codeMap.addItem(205521106, 5);
        codeMap.addItem(205521107, 5);
        codeMap.addItem(205521108, 5);
        codeMap.addItem(205521109, 5);
        codeMap.addItem(205521110, 5);
        codeMap.addItem(205521111, 5);
        codeMap.addItem(205521112, 5);
        codeMap.addItem(205521113, 5);
        codeMap.addItem(205521114, 5);
        codeMap.addItem(205521115, 5);
        codeMap.addItem(205520929, 17);
        // Value 1 for every second key from 205521174 to 205521192, ten entries.
        codeMap.addItem(205521174, 1);
        codeMap.addItem(205521176, 1);
        codeMap.addItem(205521178, 1);
        codeMap.addItem(205521180, 1);
        codeMap.addItem(205521182, 1);
        codeMap.addItem(205521184, 1);
        codeMap.addItem(205521186, 1);
        codeMap.addItem(205521188, 1);
        codeMap.addItem(205521190, 1);
        codeMap.addItem(205521192, 1);
        codeMap.addItem(205520921, 4);
        codeMap.addItem(205520943, 3);
        codeMap.addItem(205520903, 3);
        codeMap.addItem(205520912, 16);
        codeMap.addItem(205520922, 7);
        // Value 8 appears only here. Likewise 9 appears only for 205520915 and 14 only for
        // 205521196.
        codeMap.addItem(205520925, 8);
        codeMap.addItem(205521148, 1);
        codeMap.addItem(205521169, 1);
        codeMap.addItem(205520934, 16);
        codeMap.addItem(205520917, 3);
        codeMap.addItem(205520945, 3);
        codeMap.addItem(205520936, 16);
        codeMap.addItem(205520918, 16);
        // Adjacent to 205521625 and likewise given 25.
        codeMap.addItem(205521624, 25);
        codeMap.addItem(205521160, 4);
        codeMap.addItem(205520924, 1);
        codeMap.addItem(205520902, 3);
        // Eleven value-2 keys: 205521161, the block 205520998 to 205521002 and the block 205521116
        // to 205521120.
        codeMap.addItem(205521161, 2);
        codeMap.addItem(205520998, 2);
        codeMap.addItem(205520999, 2);
        codeMap.addItem(205521000, 2);
        codeMap.addItem(205521001, 2);
        codeMap.addItem(205521002, 2);
        codeMap.addItem(205521116, 2);
        codeMap.addItem(205521117, 2);
        codeMap.addItem(205521118, 2);
        codeMap.addItem(205521119, 2);
        codeMap.addItem(205521120, 2);
        codeMap.addItem(205520950, 5);
        codeMap.addItem(205521055, 1);
        codeMap.addItem(205521162, 4);
        // Thirty value-1 keys: 205520904 and 205520905, 205520926 to 205520928, 205520993 to
        // 205520997, and 205521121 to 205521140, which gives 2 + 3 + 5 + 20 = 30.
        codeMap.addItem(205520904, 1);
        codeMap.addItem(205520905, 1);
        codeMap.addItem(205520926, 1);
        codeMap.addItem(205520927, 1);
        codeMap.addItem(205520928, 1);
        codeMap.addItem(205520993, 1);
        codeMap.addItem(205520994, 1);
        codeMap.addItem(205520995, 1);
        codeMap.addItem(205520996, 1);
        codeMap.addItem(205520997, 1);
        codeMap.addItem(205521121, 1);
        codeMap.addItem(205521122, 1);
        codeMap.addItem(205521123, 1);
        codeMap.addItem(205521124, 1);
        codeMap.addItem(205521125, 1);
        codeMap.addItem(205521126, 1);
        codeMap.addItem(205521127, 1);
        codeMap.addItem(205521128, 1);
        codeMap.addItem(205521129, 1);
        codeMap.addItem(205521130, 1);
        codeMap.addItem(205521131, 1);
        codeMap.addItem(205521132, 1);
        codeMap.addItem(205521133, 1);
        codeMap.addItem(205521134, 1);
        codeMap.addItem(205521135, 1);
        codeMap.addItem(205521136, 1);
        codeMap.addItem(205521137, 1);
        codeMap.addItem(205521138, 1);
        codeMap.addItem(205521139, 1);
        codeMap.addItem(205521140, 1);
        // The single key given value 14.
        codeMap.addItem(205521196, 14);
        codeMap.addItem(205520923, 17);
        codeMap.addItem(205521163, 4);
        codeMap.addItem(205521197, 3);
        codeMap.addItem(205521236, 1);
        codeMap.addItem(205521207, 1);
        // Value 16 here and value 19 just after; 19 is shared with 205521595, 205521165 and
        // 205520982.
        codeMap.addItem(205520909, 16);
        codeMap.addItem(205521060, 19);
        codeMap.addItem(205520919, 5);
        // Last insertion. When the method returns, the caller's map holds every pair added above,
        // as far as addItem keeps them.
        codeMap.addItem(205521168, 1);
    }
}
