/*
 * Registers a fixed table of value specifications into a collection supplied by the caller, with
 * one addItem call per entry. addAllDefinitions runs seven registration steps in a set order
 * against that same collection and finishes with addBaseDefinitions. In addBaseDefinitions the
 * third constructor argument is a numeric id that runs without gaps from 188744888 to 188745085 in
 * call order, so inserting an entry mid-table breaks that run. A few entries add a fifth argument,
 * a rule object that is a type check, a date filter or a reference. The class declares no fields,
 * so everything it produces lives in the collection passed in.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.ItemList;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;

// Fills an item collection with value specifications.
class PropertyRegistry2 {
    /**
     * Adds 198 entries (188745085 − 188744888 + 1) in a fixed order straight into items, with no
     * checks of its own. Duplicate handling and ordering are therefore whatever
     * ItemCollection.addItem enforces. It is private, and addAllDefinitions calls it as the last
     * of its seven steps.
     */
    private static void addBaseDefinitions(ItemCollection<ValueSpec> items) {
        // Lines from here through id 188744929 repeat one seven-entry group six times:
        // first/second arguments 9/2, 2/4, 2/4, 16/8 and 39/8, then two 0/0 entries with null as
        // the fourth argument. Ids keep climbing by one across groups, so the second group starts
        // at 188744888 + 7 = 188744895.
        items.addItem(new ValueSpec(9, 2, 188744888, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744889, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744890, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188744891, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 188744892, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744893, null));
        items.addItem(new ValueSpec(0, 0, 188744894, null));
        items.addItem(new ValueSpec(9, 2, 188744895, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744896, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744897, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188744898, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 188744899, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744900, null));
        items.addItem(new ValueSpec(0, 0, 188744901, null));
        items.addItem(new ValueSpec(9, 2, 188744902, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744903, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744904, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188744905, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 188744906, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744907, null));
        items.addItem(new ValueSpec(0, 0, 188744908, null));
        items.addItem(new ValueSpec(9, 2, 188744909, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744910, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744911, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188744912, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 188744913, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744914, null));
        items.addItem(new ValueSpec(0, 0, 188744915, null));
        items.addItem(new ValueSpec(9, 2, 188744916, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744917, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744918, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188744919, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 188744920, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744921, null));
        items.addItem(new ValueSpec(0, 0, 188744922, null));
        items.addItem(new ValueSpec(9, 2, 188744923, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744924, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744925, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188744926, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 8, 188744927, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744928, null));
        items.addItem(new ValueSpec(0, 0, 188744929, null));
        // The repeating groups end here. This 17/4 entry is followed by four 0/0 entries that pass
        // a decoded string as the fourth argument, unlike the 0/0 entries above, which pass null.
        items.addItem(new ValueSpec(17, 4, 188744930, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744931, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744932, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744933, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0, 188744934, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744935, StringDecoder2.decode(new byte[] {})));
        // From here, entries pass null as the fourth argument in long runs, through id 188744955.
        // Any code that reads that argument must cope with null.
        items.addItem(new ValueSpec(4, 2, 188744936, null));
        items.addItem(new ValueSpec(3, 8, 188744937, null));
        items.addItem(new ValueSpec(3, 8, 188744938, null));
        items.addItem(new ValueSpec(3, 8, 188744939, null));
        items.addItem(new ValueSpec(3, 8, 188744940, null));
        items.addItem(new ValueSpec(3, 8, 188744941, null));
        items.addItem(new ValueSpec(3, 8, 188744942, null));
        items.addItem(new ValueSpec(16, 8, 188744943, null));
        items.addItem(new ValueSpec(16, 8, 188744944, null));
        items.addItem(new ValueSpec(16, 8, 188744945, null));
        items.addItem(new ValueSpec(16, 8, 188744946, null));
        items.addItem(new ValueSpec(16, 8, 188744947, null));
        items.addItem(new ValueSpec(16, 8, 188744948, null));
        items.addItem(new ValueSpec(16, 8, 188744949, null));
        items.addItem(new ValueSpec(16, 8, 188744950, null));
        items.addItem(new ValueSpec(16, 8, 188744951, null));
        items.addItem(new ValueSpec(2, 4, 188744952, null));
        items.addItem(new ValueSpec(2, 4, 188744953, null));
        items.addItem(new ValueSpec(16, 8, 188744954, null));
        items.addItem(new ValueSpec(3, 8, 188744955, null));
        items.addItem(new ValueSpec(1, 512, 188744956, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 4, 188744957, null));
        items.addItem(new ValueSpec(2, 4, 188744958, null));
        // First entry with a fifth argument: a ValidTypeRule pairing BooleanPair.class with a
        // TypeTags value obtained through toObject(). The next entry pairs the same class with a
        // different tag, objectTag98.
        items.addItem(new ValueSpec(4, 2, 188744959, StringDecoder2.decode(new byte[] {}),
            new ValidTypeRule(BooleanPair.class, TypeTags.objectTag110.toObject())
        ));
        items.addItem(new ValueSpec(4, 2, 188744960, StringDecoder2.decode(new byte[] {}),
            new ValidTypeRule(BooleanPair.class, TypeTags.objectTag98.toObject())
        ));
        // Has the same 4/2 shape as its neighbours but no rule object, so it goes through the
        // four-argument constructor.
        items.addItem(new ValueSpec(4, 2, 188744961, StringDecoder2.decode(new byte[] {})));
        // Uses Boolean.class rather than BooleanPair. The rule's class differs even though the
        // first two arguments match the two entries above.
        items.addItem(new ValueSpec(4, 2, 188744962, StringDecoder2.decode(new byte[] {}),
            new ValidTypeRule(Boolean.class, TypeTags.booleanTag121.toObject())
        ));
        // DateFilter receives the tag's getValue() result, whereas ValidTypeRule receives
        // toObject(). The two rule kinds read TypeTags members through different accessors.
        items.addItem(new ValueSpec(2, 4, 188744963, StringDecoder2.decode(new byte[] {}),
            new DateFilter(TypeTags.dateTag103.getValue())
        ));
        items.addItem(new ValueSpec(2, 4, 188744964, StringDecoder2.decode(new byte[] {}),
            new DateFilter(TypeTags.dateTag104.getValue())
        ));
        // Three 1/512 entries in a row, ids 188744965 to 188744967. They are checked against
        // String.class with the consecutive tags stringTag111, stringTag112 and stringTag113.
        items.addItem(
            new ValueSpec(1, 512, 188744965, StringDecoder2.decode(new byte[] {}), new ValidTypeRule(String.class, TypeTags.stringTag111.toObject()))
        );
        items.addItem(new ValueSpec(1, 512, 188744966, StringDecoder2.decode(new byte[] {}),
            new ValidTypeRule(String.class, TypeTags.stringTag112.toObject())
        ));
        items.addItem(new ValueSpec(1, 512, 188744967, StringDecoder2.decode(new byte[] {}),
            new ValidTypeRule(String.class, TypeTags.stringTag113.toObject())
        ));
        // Refers to the entry 188744969 registered right after this one.
        items.addItem(new ValueSpec(6, 4, 188744968, StringDecoder2.decode(new byte[] {}),
            new ReferenceRule(TypeTags.listTag14.getValue(), 188744969, new ItemList<Integer>(188744076))
        ));
        // Target of the ReferenceRule just above, so its id must stay equal to the 188744969
        // written into that rule. The list passed to that rule holds 188744076, which lies outside
        // the 188744888–188745085 range this method registers.
        items.addItem(new ValueSpec(19, 2, 188744969, StringDecoder2.decode(new byte[] {})));
        // Mixed run: ids 188744970 to 188744972 pass null, 188744973 passes a decoded string, and
        // the four 4/2 entries after it pass null again.
        items.addItem(new ValueSpec(2, 4, 188744970, null));
        items.addItem(new ValueSpec(16, 8, 188744971, null));
        items.addItem(new ValueSpec(3, 8, 188744972, null));
        items.addItem(new ValueSpec(4, 2, 188744973, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 2, 188744974, null));
        items.addItem(new ValueSpec(4, 2, 188744975, null));
        items.addItem(new ValueSpec(4, 2, 188744976, null));
        items.addItem(new ValueSpec(4, 2, 188744977, null));
        items.addItem(new ValueSpec(17, 4, 188744978, StringDecoder2.decode(new byte[] {})));
        // A run of 33 consecutive 1/512 entries with decoded fourth arguments, ids 188744979
        // through 188745011 (188745011 − 188744979 + 1 = 33).
        items.addItem(new ValueSpec(1, 512, 188744979, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744980, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744981, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744982, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744983, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744984, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744985, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744986, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744987, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744988, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744989, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744990, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744991, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744992, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744993, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744994, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744995, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744996, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744997, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744998, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188744999, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745000, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745001, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745002, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745003, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745004, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745005, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745006, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745007, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745008, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745009, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745010, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 512, 188745011, StringDecoder2.decode(new byte[] {})));
        // The fourth argument switches to null for this stretch. The 7/8 entry here (id 188745015)
        // is the only entry in this method whose first value is 7.
        items.addItem(new ValueSpec(4, 2, 188745012, null));
        items.addItem(new ValueSpec(0, 0, 188745013, null));
        items.addItem(new ValueSpec(0, 0, 188745014, null));
        items.addItem(new ValueSpec(7, 8, 188745015, null));
        items.addItem(new ValueSpec(0, 0, 188745016, null));
        items.addItem(new ValueSpec(0, 0, 188745017, null));
        items.addItem(new ValueSpec(2, 4, 188745018, null));
        items.addItem(new ValueSpec(2, 4, 188745019, null));
        items.addItem(new ValueSpec(6, 4, 188745020, null));
        // Decoded fourth arguments return, and 16/8 and 17/4 entries alternate in blocks: three
        // 16/8, two 17/4, eleven 16/8, eleven 17/4, then eleven 16/8, ending at id 188745058.
        items.addItem(new ValueSpec(16, 8, 188745021, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745022, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745023, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745024, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745025, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745026, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745027, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745028, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745029, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745030, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745031, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745032, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745033, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745034, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745035, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745036, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745037, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745038, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745039, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745040, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745041, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745042, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745043, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745044, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745045, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745046, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(17, 4, 188745047, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745048, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745049, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745050, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745051, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745052, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745053, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745054, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745055, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745056, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745057, StringDecoder2.decode(new byte[] {})));
        items.addItem(new ValueSpec(16, 8, 188745058, StringDecoder2.decode(new byte[] {})));
        // Null fourth arguments resume through id 188745083. The one exception is 188745065, which
        // passes a decoded string.
        items.addItem(new ValueSpec(2, 4, 188745059, null));
        items.addItem(new ValueSpec(2, 4, 188745060, null));
        items.addItem(new ValueSpec(4, 2, 188745061, null));
        items.addItem(new ValueSpec(4, 2, 188745062, null));
        items.addItem(new ValueSpec(4, 2, 188745063, null));
        items.addItem(new ValueSpec(4, 2, 188745064, null));
        items.addItem(new ValueSpec(4, 2, 188745065, StringDecoder2.decode(new byte[] {})));
        // These 1-first entries use 112 and 100 as their second value, while every other 1-first
        // entry in this method uses 512. The second value is therefore not fixed by the first.
        items.addItem(new ValueSpec(1, 112, 188745066, null));
        items.addItem(new ValueSpec(1, 100, 188745067, null));
        items.addItem(new ValueSpec(1, 100, 188745068, null));
        items.addItem(new ValueSpec(17, 4, 188745069, null));
        items.addItem(new ValueSpec(1, 512, 188745070, null));
        items.addItem(new ValueSpec(19, 2, 188745071, null));
        items.addItem(new ValueSpec(17, 4, 188745072, null));
        // Two 17/0 entries. Every other 17-first entry in this method has 4 as its second value.
        items.addItem(new ValueSpec(17, 0, 188745073, null));
        items.addItem(new ValueSpec(17, 0, 188745074, null));
        items.addItem(new ValueSpec(17, 4, 188745075, null));
        items.addItem(new ValueSpec(17, 4, 188745076, null));
        items.addItem(new ValueSpec(17, 4, 188745077, null));
        items.addItem(new ValueSpec(17, 4, 188745078, null));
        items.addItem(new ValueSpec(17, 4, 188745079, null));
        items.addItem(new ValueSpec(4, 2, 188745080, null));
        items.addItem(new ValueSpec(4, 2, 188745081, null));
        items.addItem(new ValueSpec(4, 2, 188745082, null));
        items.addItem(new ValueSpec(17, 4, 188745083, null));
        items.addItem(new ValueSpec(4, 2, 188745084, StringDecoder2.decode(new byte[] {})));
        // Last entry, id 188745085, which closes the gapless run that began at 188744888.
        items.addItem(new ValueSpec(3, 8, 188745085, StringDecoder2.decode(new byte[] {})));
    }

    /**
     * Runs the seven registration steps in a fixed order against the same items instance and
     * returns nothing. An exception thrown by any step stops the steps after it, leaving the
     * collection holding only what the earlier steps added.
     */
    static void addAllDefinitions(ItemCollection<ValueSpec> items) {
        registerProperties2(items);
        registerDefinitions(items);
        fillRecords(items);
        addDefaultEntries(items);
        populateRecords(items);
        registerProperties(items);
        // Called last, so its 198 entries are added after those of the six earlier steps. Moving
        // this call changes the order in which they reach addItem.
        addBaseDefinitions(items);
    }
}
