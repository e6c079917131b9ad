/*
 * Builds a fixed table of 143 ValueSpec entries and passes each one, in order, to an
 * ItemCollection supplied by the caller through populateDescriptors. Each entry carries two small
 * integers, an id, and a string that StringDecoder produces from a new empty byte array. Ten
 * entries pass null in place of that string. The ids run consecutively from 205521339 to
 * 205521481. Only the first entry also carries a ValueFilter, built from Integer.class and the key
 * of PropertyNames.integerType. No state is kept between calls, and the collection passed in is
 * the only thing that changes.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.collections.ItemCollection;

/**
 * Package-private holder with no fields. ValueSpec, ValueFilter, StringDecoder and PropertyNames
 * are not imported, so they resolve from this package, while Integer comes from java.lang. The
 * fill method neither creates nor clears the collection, so the caller owns it. Calling the method
 * twice on one collection passes every id to addItem a second time, and the result then depends on
 * ItemCollection.
 */
class DescriptorTable {
    // Fills the collection with value specifications.
    private static void populateDescriptors(ItemCollection<ValueSpec> items) {
        // Position 0 of the sequence. Its id is the base, and each later entry's id is this base
        // plus its position: the entry at position 53 gets 205521339 + 53 = 205521392. This is the
        // only entry built with the five-argument constructor, adding a ValueFilter that pairs
        // Integer.class with the key from PropertyNames.integerType. If the collection is null,
        // this first addItem throws NullPointerException. The ValueSpec and the decode call here
        // still run first, because Java evaluates arguments before it checks the receiver.
        items.addItem(new ValueSpec(17, 4, 205521339, StringDecoder
                .decode(new byte[] {}), new ValueFilter(Integer.class, PropertyNames.integerType.key())));
        // A single 2/4 entry at position 1, with no filter. The ids are literals, not computed, so
        // reordering these lines keeps each id with its entry but breaks the ascending order in
        // which they reach addItem.
        items.addItem(new ValueSpec(2, 4, 205521340, StringDecoder
                .decode(new byte[] {})));
        // A single 4/2 entry at position 2, with id 205521341. The same pair returns in the
        // forty-entry run starting at 205521402, after the 39/8, 2/4, 6/4 and 19/2 runs.
        items.addItem(new ValueSpec(4, 2, 205521341, StringDecoder
                .decode(new byte[] {})));
        // Start of a run of ten 39/8 entries, with ids 205521342 through 205521351. Each decode
        // call gets its own new zero-length array, so no array is shared between entries.
        items.addItem(new ValueSpec(39, 8, 205521342, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 205521343, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 205521344, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 205521345, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 205521346, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 205521347, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 205521348, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 205521349, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 205521350, StringDecoder
                .decode(new byte[] {})));
        // Last entry of the 39/8 run. The next id, 205521352, switches to the 2/4 pair.
        items.addItem(new ValueSpec(39, 8, 205521351, StringDecoder
                .decode(new byte[] {})));
        // Run of thirty 2/4 entries, with ids 205521352 to 205521381 (381 - 352 + 1 = 30). With
        // the lone entry at id 205521340, this makes thirty-one entries with this pair.
        items.addItem(new ValueSpec(2, 4, 205521352, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521353, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521354, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521355, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521356, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521357, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521358, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521359, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521360, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521361, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521362, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521363, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521364, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521365, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521366, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521367, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521368, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521369, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521370, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521371, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521372, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521373, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521374, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521375, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521376, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521377, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521378, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521379, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 205521380, StringDecoder
                .decode(new byte[] {})));
        // Last 2/4 entry, at id 205521381. The pair changes to 6/4 at the next id.
        items.addItem(new ValueSpec(2, 4, 205521381, StringDecoder
                .decode(new byte[] {})));
        // Ten 6/4 entries, with ids 205521382 to 205521391. They sit at positions 43 through 52,
        // since 205521382 - 205521339 = 43.
        items.addItem(new ValueSpec(6, 4, 205521382, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521383, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521384, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521385, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521386, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521387, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521388, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521389, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521390, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 4, 205521391, StringDecoder
                .decode(new byte[] {})));
        // Ten 19/2 entries, with ids 205521392 to 205521401. These are the only entries that pass
        // a literal null as the fourth argument instead of a StringDecoder result, so any code
        // reading that argument must handle null for exactly these ids. They are also the only
        // entries written on a single source line each.
        items.addItem(new ValueSpec(19, 2, 205521392, null));
        items.addItem(new ValueSpec(19, 2, 205521393, null));
        items.addItem(new ValueSpec(19, 2, 205521394, null));
        items.addItem(new ValueSpec(19, 2, 205521395, null));
        items.addItem(new ValueSpec(19, 2, 205521396, null));
        items.addItem(new ValueSpec(19, 2, 205521397, null));
        items.addItem(new ValueSpec(19, 2, 205521398, null));
        items.addItem(new ValueSpec(19, 2, 205521399, null));
        items.addItem(new ValueSpec(19, 2, 205521400, null));
        // Last null entry. From id 205521402 on, the fourth argument is again a decoded string.
        items.addItem(new ValueSpec(19, 2, 205521401, null));
        // Forty 4/2 entries, with ids 205521402 to 205521441, at positions 63 to 102. With the
        // single entry at id 205521341, the 4/2 pair has forty-one entries in all.
        items.addItem(new ValueSpec(4, 2, 205521402, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521403, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521404, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521405, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521406, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521407, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521408, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521409, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521410, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521411, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521412, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521413, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521414, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521415, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521416, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521417, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521418, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521419, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521420, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521421, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521422, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521423, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521424, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521425, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521426, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521427, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521428, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521429, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521430, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521431, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521432, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521433, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521434, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521435, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521436, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521437, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521438, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521439, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521440, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 205521441, StringDecoder
                .decode(new byte[] {})));
        // Final run of forty 5/8 entries, with ids 205521442 to 205521481, at positions 103 to
        // 142. If a constructor or addItem throws partway through, the method stops and the
        // entries already added stay in the collection. A failed fill can therefore leave only the
        // first part of this sequence rather than nothing.
        items.addItem(new ValueSpec(5, 8, 205521442, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521443, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521444, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521445, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521446, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521447, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521448, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521449, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521450, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521451, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521452, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521453, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521454, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521455, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521456, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521457, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521458, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521459, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521460, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521461, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521462, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521463, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521464, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521465, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521466, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521467, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521468, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521469, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521470, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521471, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521472, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521473, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521474, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521475, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521476, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521477, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521478, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521479, StringDecoder
                .decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 8, 205521480, StringDecoder
                .decode(new byte[] {})));
        // Last entry, at position 142, so the collection receives 143 entries: 1 + 1 + 1 + 10 + 30
        // + 10 + 10 + 40 + 40 = 143, which matches 205521481 - 205521339 + 1. The next id in the
        // unbroken run would be 205521482.
        items.addItem(new ValueSpec(5, 8, 205521481, StringDecoder
                .decode(new byte[] {})));
    }
}
