/*
 * Fills a caller-supplied ItemCollection with 250 ValueSpec entries built from literal values,
 * with one addItem call per entry in source order. Each entry takes two leading integers, which
 * stay the same across runs of 10 to 40 entries. It also takes a third integer that rises by
 * exactly one from 188744479 to 188744728 with no gaps or repeats, and a string returned by
 * StringDecoder.decode for a new empty byte array. The class has no fields, so the only state
 * touched is the collection passed in, which the method changes in place. There is no loop or
 * lookup table: every entry is written out, so the runs and the counting sequence show only in the
 * literals.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.format.layout.base.collections.ItemCollection;

/**
 * Package-private class with no fields. Its only declared member is static, so no instance or
 * shared state is involved in filling a collection.
 */
class PropertyRegistry2 {

    // Adds a fixed series of value specs with consecutive ids to the given collection.
    private static void populateRecords(ItemCollection<ValueSpec> collection) {
        // First run: 40 entries with the leading pair (1, 512), taking third values 188744479
        // through 188744518 (479 + 39 = 518). If the collection argument is null, this first
        // addItem call throws NullPointerException and nothing is added. Each decode call in the
        // method gets its own new zero-length array, so no two entries share an input array.
        collection.addItem(new ValueSpec(1, 512, 188744479, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744480, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744481, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744482, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744483, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744484, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744485, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744486, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744487, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744488, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744489, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744490, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744491, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744492, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744493, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744494, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744495, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744496, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744497, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744498, StringDecoder.decode
                (new byte[]{})
        ));
        // This is the 21st entry of the first run, so its third value is 188744479 + 20 =
        // 188744499. The +1 step holds only because each literal is typed out. Inserting or
        // removing a line anywhere breaks the unbroken run from 188744479 to 188744728 unless
        // every later literal is shifted by the same amount.
        collection.addItem(new ValueSpec(1, 512, 188744499, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744500, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744501, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744502, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744503, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744504, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744505, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744506, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744507, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744508, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744509, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744510, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744511, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744512, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744513, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744514, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744515, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744516, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744517, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744518, StringDecoder.decode
                (new byte[]{})
        ));
        // The leading pair changes to (4, 2) for 10 entries, 188744519 through 188744528. The
        // third value carries on from the previous run without resetting: 188744518 + 1 =
        // 188744519. Run boundaries are therefore marked only by the leading pair, not by any
        // break in the counter.
        collection.addItem(new ValueSpec(4, 2, 188744519, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744520, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744521, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744522, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744523, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744524, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744525, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744526, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744527, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744528, StringDecoder.decode
                (new byte[]{})
        ));
        // Ten entries with the pair (39, 8), taking 188744529 through 188744538 (529 + 9 = 538).
        // The run starts one above the last (4, 2) value, so the counting sequence stays unbroken.
        collection.addItem(new ValueSpec(39, 8, 188744529, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744530, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744531, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744532, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744533, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744534, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744535, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744536, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744537, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(39, 8, 188744538, StringDecoder.decode
                (new byte[]{})
        ));
        // Thirty entries with the pair (2, 4), taking 188744539 through 188744568 (539 + 29 =
        // 568). This is the longest run so far after the opening one, and it ends where the (6, 4)
        // run below begins.
        collection.addItem(new ValueSpec(2, 4, 188744539, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744540, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744541, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744542, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744543, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744544, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744545, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744546, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744547, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744548, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744549, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744550, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744551, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744552, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744553, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744554, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744555, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744556, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744557, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744558, StringDecoder.decode
                (new byte[]{})
        ));
        // Mid-run entry of the (2, 4) block. It is the 21st of its 30 entries, so its third value
        // is 188744539 + 20 = 188744559, as written.
        collection.addItem(new ValueSpec(2, 4, 188744559, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744560, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744561, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744562, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744563, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744564, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744565, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744566, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744567, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(2, 4, 188744568, StringDecoder.decode
                (new byte[]{})
        ));
        // Ten entries with the pair (6, 4), taking 188744569 through 188744578. This pair shares
        // its second value with the (2, 4) run just above, so a run is set apart only by both
        // leading numbers together, not by the second one alone.
        collection.addItem(new ValueSpec(6, 4, 188744569, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744570, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744571, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744572, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744573, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744574, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744575, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744576, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744577, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(6, 4, 188744578, StringDecoder.decode
                (new byte[]{})
        ));
        // Ten entries with the pair (19, 2), taking 188744579 through 188744588. The second value
        // 2 also appears with the (4, 2) runs, which again shows that the first number is needed
        // to tell runs apart.
        collection.addItem(new ValueSpec(19, 2, 188744579, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744580, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744581, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744582, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744583, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744584, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744585, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744586, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744587, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(19, 2, 188744588, StringDecoder.decode
                (new byte[]{})
        ));
        // The pair (1, 512) appears again, this time for 30 entries with 188744589 through
        // 188744618 (589 + 29 = 618). One pair can therefore cover two separate blocks of third
        // values. Here those blocks are 188744479 to 188744518 and 188744589 to 188744618, so a
        // lookup by pair would need to take in both ranges.
        collection.addItem(new ValueSpec(1, 512, 188744589, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744590, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744591, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744592, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744593, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744594, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744595, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744596, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744597, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744598, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744599, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744600, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744601, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744602, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744603, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744604, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744605, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744606, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744607, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744608, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744609, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744610, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744611, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744612, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744613, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744614, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744615, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744616, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744617, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(1, 512, 188744618, StringDecoder.decode
                (new byte[]{})
        ));
        // Thirty entries with the pair (0, 0), taking 188744619 through 188744648. This is the
        // only run in which both leading values are zero. These entries still get a consecutive
        // third value and a decoded string in the same way as every other entry.
        collection.addItem(new ValueSpec(0, 0, 188744619, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744620, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744621, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744622, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744623, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744624, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744625, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744626, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744627, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744628, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744629, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744630, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744631, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744632, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744633, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744634, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744635, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744636, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744637, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744638, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744639, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744640, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744641, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744642, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744643, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744644, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744645, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744646, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744647, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(0, 0, 188744648, StringDecoder.decode
                (new byte[]{})
        ));
        // The pair (4, 2) appears again, now for 40 entries with 188744649 through 188744688 (649
        // + 39 = 688). Together with the earlier 10-entry run, 50 entries carry this pair, split
        // into two separate blocks of third values.
        collection.addItem(new ValueSpec(4, 2, 188744649, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744650, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744651, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744652, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744653, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744654, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744655, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744656, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744657, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744658, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744659, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744660, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744661, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744662, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744663, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744664, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744665, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744666, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744667, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744668, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744669, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744670, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744671, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744672, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744673, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744674, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744675, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744676, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744677, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744678, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744679, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744680, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744681, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744682, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744683, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744684, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744685, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744686, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744687, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(4, 2, 188744688, StringDecoder.decode
                (new byte[]{})
        ));
        // Last run: 40 entries with the pair (5, 8), taking 188744689 through 188744728. The final
        // value 188744728 equals 188744479 + 249, which matches the total of 40 + 10 + 10 + 30 +
        // 10 + 10 + 30 + 30 + 40 + 40 = 250 entries.
        collection.addItem(new ValueSpec(5, 8, 188744689, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744690, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744691, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744692, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744693, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744694, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744695, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744696, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744697, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744698, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744699, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744700, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744701, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744702, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744703, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744704, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744705, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744706, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744707, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744708, StringDecoder.decode
                (new byte[]{})
        ));
        // The 12th entry of the (5, 8) run, with third value 188744689 + 11 = 188744700. The step
        // of one is still unbroken this late in the method.
        collection.addItem(new ValueSpec(5, 8, 188744709, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744710, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744711, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744712, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744713, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744714, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744715, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744716, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744717, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744718, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744719, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744720, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744721, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744722, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744723, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744724, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744725, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744726, StringDecoder.decode
                (new byte[]{})
        ));
        collection.addItem(new ValueSpec(5, 8, 188744727, StringDecoder.decode
                (new byte[]{})
        ));
        // Final entry. If any earlier addItem or decode call throws, the exception leaves the
        // method at that point and the entries after it are never added. The collection then keeps
        // only what was added before the failure, because nothing here catches the exception or
        // removes those entries.
        collection.addItem(new ValueSpec(5, 8, 188744728, StringDecoder.decode
                (new byte[]{})
        ));
    }

}
