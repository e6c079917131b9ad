/*
 * Fills an ItemCollection of ValueSpec entries through registerItems, which calls three static
 * builders in a fixed sequence: addItems, then addStandardItems, then addDefaultItems. Each
 * builder shown is a straight run of addItem calls with literal arguments: two leading integers, a
 * numeric id, a value from StringDecoder.decode or null, and for some entries a fifth filter or
 * wrapper object. The shown methods declare no fields and write only into the collection they are
 * given. In both lists written out here the id climbs by exactly one per call, so id order and
 * call order agree.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.shared.layout.base.collections.ItemCollection;

// Registers the catalog's value specifications in a collection.
class ItemCatalog 
{
    /**
     * Adds 249 entries whose ids run without a gap from 255852925 to 255853173 (255853173 -
     * 255852925 + 1 = 249), one addItem call per id. It is private and, in the code shown, reached
     * only from registerItems, where it is the last builder called, so its entries are appended
     * after those of addItems and addStandardItems. Unlike addItems, it writes the second
     * constructor argument in hexadecimal, and for a few ids it passes null instead of a decoded
     * value.
     */
    private static void addDefaultItems(ItemCollection<ValueSpec> items)
    {
        // The first run has ten entries pairing 39 with 0x8, ids 255852925 to 255852934. The same
        // pair appears in addItems written as 39 and 8, because 0x8 equals 8.
        items.addItem(new ValueSpec(39, 0x8, 255852925, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852926, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852927, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852928, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852929, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852930, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852931, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852932, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852933, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(39, 0x8, 255852934, StringDecoder.decode(new byte[] {})));
        // Thirty entries pair 2 with 0x4, ids 255852935 through 255852964 (255852964 - 255852935 +
        // 1 = 30). addItems uses the same pair in decimal, as 2 and 4.
        items.addItem(new ValueSpec(2, 0x4, 255852935, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852936, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852937, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852938, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852939, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852940, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852941, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852942, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852943, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852944, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852945, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852946, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852947, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852948, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852949, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852950, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852951, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852952, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852953, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852954, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852955, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852956, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852957, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852958, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852959, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852960, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852961, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852962, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852963, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(2, 0x4, 255852964, StringDecoder.decode(new byte[] {})));
        // Ten entries pair 6 with 0x4, ids 255852965 to 255852974. They continue the id sequence
        // directly after the preceding run.
        items.addItem(new ValueSpec(6, 0x4, 255852965, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852966, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852967, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852968, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852969, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852970, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852971, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852972, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852973, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(6, 0x4, 255852974, StringDecoder.decode(new byte[] {})));
        // These ten entries pair 19 with 0x2, ids 255852975 to 255852984. They are the first of
        // only twelve calls in the file whose fourth argument is null rather than a
        // StringDecoder.decode result. The other two are ids 255853086 and 255853087, further
        // down.
        items.addItem(new ValueSpec(19, 0x2, 255852975, null));
        items.addItem(new ValueSpec(19, 0x2, 255852976, null));
        items.addItem(new ValueSpec(19, 0x2, 255852977, null));
        items.addItem(new ValueSpec(19, 0x2, 255852978, null));
        items.addItem(new ValueSpec(19, 0x2, 255852979, null));
        items.addItem(new ValueSpec(19, 0x2, 255852980, null));
        items.addItem(new ValueSpec(19, 0x2, 255852981, null));
        items.addItem(new ValueSpec(19, 0x2, 255852982, null));
        items.addItem(new ValueSpec(19, 0x2, 255852983, null));
        items.addItem(new ValueSpec(19, 0x2, 255852984, null));
        // Twenty entries pair 4 with 0x2, ids 255852985 to 255853004 (255853004 - 255852985 + 1 =
        // 20).
        items.addItem(new ValueSpec(4, 0x2, 255852985, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852986, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852987, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852988, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852989, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852990, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852991, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852992, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852993, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852994, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852995, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852996, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852997, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852998, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255852999, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255853000, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255853001, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255853002, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255853003, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255853004, StringDecoder.decode(new byte[] {})));
        // Forty entries pair 5 with 0x8, ids 255853005 to 255853044. This is the longest (5, 8)
        // run in the file; addItems has at most fifteen in a row, at ids 255852742 to 255852756.
        items.addItem(new ValueSpec(5, 0x8, 255853005, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853006, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853007, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853008, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853009, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853010, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853011, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853012, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853013, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853014, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853015, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853016, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853017, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853018, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853019, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853020, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853021, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853022, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853023, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853024, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853025, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853026, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853027, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853028, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853029, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853030, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853031, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853032, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853033, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853034, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853035, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853036, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853037, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853038, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853039, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853040, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853041, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853042, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853043, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(5, 0x8, 255853044, StringDecoder.decode(new byte[] {})));
        // Forty entries pair 1 with 0x200, ids 255853045 to 255853084. 0x200 is 512, so these
        // match the (1, 512) entries of addItems. The same pair resumes at id 255853089, after
        // four interposed entries.
        items.addItem(new ValueSpec(1, 0x200, 255853045, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853046, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853047, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853048, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853049, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853050, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853051, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853052, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853053, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853054, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853055, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853056, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853057, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853058, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853059, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853060, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853061, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853062, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853063, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853064, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853065, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853066, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853067, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853068, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853069, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853070, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853071, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853072, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853073, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853074, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853075, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853076, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853077, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853078, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853079, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853080, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853081, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853082, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853083, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853084, StringDecoder.decode(new byte[] {})));
        // Three entries pair 4 with 0x2, ids 255853085 to 255853087, and break the run of (1,
        // 0x200) entries. Only the first of the three gets a decoded fourth argument; the next two
        // pass null, like the (19, 0x2) run above.
        items.addItem(new ValueSpec(4, 0x2, 255853085, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(4, 0x2, 255853086, null));
        items.addItem(new ValueSpec(4, 0x2, 255853087, null));
        // The single entry for id 255853088 pairs 25 with 0x10, which is 16. The three
        // first-value-25 entries in addItems (ids 255852544 to 255852546) pair it with 4 instead,
        // so the second value is not fixed by the first one.
        items.addItem(new ValueSpec(25, 0x10, 255853088, StringDecoder.decode(new byte[] {})));
        // Thirty more (1, 0x200) entries follow, ids 255853089 to 255853118. With the forty at
        // 255853045 to 255853084, this method adds seventy entries with this pair.
        items.addItem(new ValueSpec(1, 0x200, 255853089, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853090, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853091, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853092, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853093, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853094, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853095, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853096, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853097, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853098, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853099, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853100, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853101, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853102, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853103, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853104, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853105, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853106, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853107, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853108, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853109, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853110, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853111, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853112, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853113, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853114, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853115, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853116, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853117, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x200, 255853118, StringDecoder.decode(new byte[] {})));
        // Thirty entries pair 0 with 0x0, ids 255853119 to 255853148 (255853148 - 255853119 + 1 =
        // 30). After this block the pair changes from one id to the next instead of staying the
        // same over a run.
        items.addItem(new ValueSpec(0, 0x0, 255853119, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853120, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853121, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853122, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853123, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853124, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853125, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853126, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853127, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853128, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853129, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853130, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853131, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853132, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853133, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853134, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853135, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853136, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853137, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853138, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853139, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853140, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853141, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853142, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853143, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853144, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853145, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853146, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853147, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853148, StringDecoder.decode(new byte[] {})));
        // Id 255853149 uses the same (19, 0x2) pair as the null-valued run at 255852975 to
        // 255852984, but this entry carries a decoded fourth argument.
        items.addItem(new ValueSpec(19, 0x2, 255853149, StringDecoder.decode(new byte[] {})));
        // Id 255853150 is the only entry in this method with first value 17. It matches the (17,
        // 4) entries of addItems, since 0x4 is 4.
        items.addItem(new ValueSpec(17, 0x4, 255853150, StringDecoder.decode(new byte[] {})));
        // Ids 255853151 and 255853152 are single entries, (4, 0x2) and then (0, 0x0). They keep
        // the id sequence unbroken before the filtered entry.
        items.addItem(new ValueSpec(4, 0x2, 255853151, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853152, StringDecoder.decode(new byte[] {})));
        // Id 255853153 is the only entry in this method built with the five-argument ValueSpec
        // constructor. Its fifth argument is a ValueFilter made from FieldTags.DEFAULT.getValue().
        // The filtered entries in addItems use PropertyFilter, DateTypeFilter or
        // IntegerKeyedWrapper with PropFilterType constants, and ValueFilter appears nowhere else
        // in the file.
        items.addItem(new ValueSpec(19, 0x2, 255853153, StringDecoder.decode(new byte[] {}), new ValueFilter(FieldTags.DEFAULT.getValue())));
        // From here to the end of the method the pairs alternate strictly. Each even id from
        // 255853154 to 255853172 gets (1, 0x1FFFC), and each odd id from 255853155 to 255853173
        // gets (0, 0x0), ten of each. 0x1FFFC is 131068, and these ten are the only entries that
        // pair 1 with that value.
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853154, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853155, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853156, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853157, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853158, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853159, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853160, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853161, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853162, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853163, StringDecoder.decode(new byte[] {})));
        // The alternation exists only in the order of the listed calls; no loop or computation
        // produces it. Each pair is an independent literal addItem call, so adding or removing a
        // line here shifts which ids fall on each side of the pattern.
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853164, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853165, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853166, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853167, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853168, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853169, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853170, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(0, 0x0, 255853171, StringDecoder.decode(new byte[] {})));
        items.addItem(new ValueSpec(1, 0x1FFFC, 255853172, StringDecoder.decode(new byte[] {})));
        // Id 255853173 is the last and highest id this method adds. The closing (0, 0x0) entry
        // ends the alternating block on an odd id.
        items.addItem(new ValueSpec(0, 0x0, 255853173, StringDecoder.decode(new byte[] {})));
    }

    /**
     * Fills the given collection by calling the three builders in sequence; each one appends
     * entries with addItem. The method checks nothing, so calling it twice on the same collection
     * repeats every addItem call, and whatever ItemCollection does with a repeated id decides the
     * outcome. A null collection fails with a NullPointerException on the first addItem call in
     * addItems, before any other builder runs.
     */
    static void registerItems(ItemCollection<ValueSpec> items)
    {
        // This runs first, so its 256 entries (255852799 - 255852544 + 1) are the first ones
        // appended.
        addItems(items);
        // This runs between the two written-out lists. Moving it changes where its entries fall
        // relative to theirs in the order of addItem calls.
        addStandardItems(items);
        // This runs last. Its 249 entries start at id 255852925, above every id added by addItems,
        // so with this order the ids from those two lists are appended in rising order.
        addDefaultItems(items);
    }


    // Adds the value specs with ids 255852544 to 255852799 to the given collection.
    private static void addItems(ItemCollection<ValueSpec> items) {
        // The first three entries pair 25 with 4. In this method the second argument is written in
        // decimal, and every call passes a StringDecoder.decode result as the fourth argument,
        // never null. The only other first-value-25 entry, id 255853088 in addDefaultItems, pairs
        // 25 with 0x10.
        items.addItem(new ValueSpec(25, 4, 255852544,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(25, 4, 255852545,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(25, 4, 255852546,
                StringDecoder.decode(new byte[]{})));
        // Two (17, 4) entries at 255852547 and 255852548 are followed by two (1, 512) entries at
        // 255852549 and 255852550.
        items.addItem(new ValueSpec(17, 4, 255852547,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852548,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852549,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852550,
                StringDecoder.decode(new byte[]{})));
        // Id 255852551 is the first entry here with a fifth argument: a PropertyFilter whose value
        // comes from the PropFilterType constant that carries the same number as the id,
        // ITEM_255852551. Every PropertyFilter, DateTypeFilter and IntegerKeyedWrapper in this
        // method follows that naming.
        items.addItem(new ValueSpec(7, 8, 255852551,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852551.toFilterValue())));
        // Seven entries pair 16 with 8, ids 255852552 to 255852558. Each has its own
        // PropertyFilter, built with toFilterValue on the constant whose name matches its id.
        items.addItem(new ValueSpec(16, 8, 255852552,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852552.toFilterValue())));
        items.addItem(new ValueSpec(16, 8, 255852553,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852553.toFilterValue())));
        items.addItem(new ValueSpec(16, 8, 255852554,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852554.toFilterValue())));
        items.addItem(new ValueSpec(16, 8, 255852555,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852555.toFilterValue())));
        items.addItem(new ValueSpec(16, 8, 255852556,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852556.toFilterValue())));
        items.addItem(new ValueSpec(16, 8, 255852557,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852557.toFilterValue())));
        items.addItem(new ValueSpec(16, 8, 255852558,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852558.toFilterValue())));
        // Ids 255852559 to 255852561 keep the (16, 8) pair but use the four-argument constructor,
        // so they carry no filter object.
        items.addItem(new ValueSpec(16, 8, 255852559,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(16, 8, 255852560,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(16, 8, 255852561,
                StringDecoder.decode(new byte[]{})));
        // Id 255852562 is the only entry in the file whose first value is 8.
        items.addItem(new ValueSpec(8, 8, 255852562,
                StringDecoder.decode(new byte[]{})));
        // Id 255852563 repeats the (7, 8) pair of id 255852551, again with a PropertyFilter. These
        // two are the only entries in the file with first value 7.
        items.addItem(new ValueSpec(7, 8, 255852563,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852563.toFilterValue())));
        // These five (2, 4) entries, ids 255852564 to 255852568, are the only ones wrapped in
        // DateTypeFilter. They call toTypeValue on their constant rather than toFilterValue, as
        // the IntegerKeyedWrapper at id 255852689 also does.
        items.addItem(new ValueSpec(2, 4, 255852564,
                StringDecoder.decode(new byte[]{}),
                new DateTypeFilter(PropFilterType.ITEM_255852564.toTypeValue())));
        items.addItem(new ValueSpec(2, 4, 255852565,
                StringDecoder.decode(new byte[]{}),
                new DateTypeFilter(PropFilterType.ITEM_255852565.toTypeValue())));
        items.addItem(new ValueSpec(2, 4, 255852566,
                StringDecoder.decode(new byte[]{}),
                new DateTypeFilter(PropFilterType.ITEM_255852566.toTypeValue())));
        items.addItem(new ValueSpec(2, 4, 255852567,
                StringDecoder.decode(new byte[]{}),
                new DateTypeFilter(PropFilterType.ITEM_255852567.toTypeValue())));
        items.addItem(new ValueSpec(2, 4, 255852568,
                StringDecoder.decode(new byte[]{}),
                new DateTypeFilter(PropFilterType.ITEM_255852568.toTypeValue())));
        // Id 255852569 pairs 6 with 4 and takes a PropertyFilter. Of the later (6, 4) entries in
        // this method, only id 255852689 carries a fifth argument, and that one is an
        // IntegerKeyedWrapper.
        items.addItem(new ValueSpec(6, 4, 255852569,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852569.toFilterValue())));
        // These six (39, 8) entries, ids 255852570 to 255852575, are the only calls in the file to
        // toSecondaryFilterValue. Each still wraps its result in a PropertyFilter, like the
        // entries that use toFilterValue.
        items.addItem(new ValueSpec(39, 8, 255852570,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852570.toSecondaryFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852571,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852571.toSecondaryFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852572,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852572.toSecondaryFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852573,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852573.toSecondaryFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852574,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852574.toSecondaryFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852575,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852575.toSecondaryFilterValue())));
        // Ids 255852576 and 255852577 sit inside the (39, 8) run without a filter. They separate
        // the secondary-value entries before them from the toFilterValue entries after them.
        items.addItem(new ValueSpec(39, 8, 255852576,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852577,
                StringDecoder.decode(new byte[]{})));
        // Five (39, 8) entries, ids 255852578 to 255852582, each take a PropertyFilter built with
        // toFilterValue.
        items.addItem(new ValueSpec(39, 8, 255852578,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852578.toFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852579,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852579.toFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852580,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852580.toFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852581,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852581.toFilterValue())));
        items.addItem(new ValueSpec(39, 8, 255852582,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852582.toFilterValue())));
        // Id 255852583 is one of three (19, 2) entries in this method with a PropertyFilter. The
        // other two are ids 255852587 and 255852624.
        items.addItem(new ValueSpec(19, 2, 255852583,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852583.toFilterValue())));
        // Three unfiltered (4, 2) entries follow, ids 255852584 to 255852586.
        items.addItem(new ValueSpec(4, 2, 255852584,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852585,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852586,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852587,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852587.toFilterValue())));
        // Id 255852588 is a lone (1, 512) entry. 512 equals the 0x200 that addDefaultItems pairs
        // with first value 1 in most of its entries.
        items.addItem(new ValueSpec(1, 512, 255852588,
                StringDecoder.decode(new byte[]{})));
        // Four (17, 4) entries follow, ids 255852589 to 255852592.
        items.addItem(new ValueSpec(17, 4, 255852589,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852590,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852591,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852592,
                StringDecoder.decode(new byte[]{})));
        // Six entries pair 0 with 0, ids 255852593 to 255852598.
        items.addItem(new ValueSpec(0, 0, 255852593,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852594,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852595,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852596,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852597,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852598,
                StringDecoder.decode(new byte[]{})));
        // Nine (19, 2) entries follow, ids 255852599 to 255852607. The first id, 255852599, is
        // also passed as the second argument of the IntegerKeyedWrapper at id 255852689, and this
        // entry is added before that one.
        items.addItem(new ValueSpec(19, 2, 255852599,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852600,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852601,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852602,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852603,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852604,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852605,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852606,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852607,
                StringDecoder.decode(new byte[]{})));
        // Two (2, 4) entries at 255852608 and 255852609 are followed by single entries for
        // 255852610 (5, 8) and 255852611 (17, 4).
        items.addItem(new ValueSpec(2, 4, 255852608,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852609,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852610,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852611,
                StringDecoder.decode(new byte[]{})));
        // Three unfiltered (4, 2) entries, ids 255852612 to 255852614, come before a filtered run
        // of the same pair.
        items.addItem(new ValueSpec(4, 2, 255852612,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852613,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852614,
                StringDecoder.decode(new byte[]{})));
        // Id 255852615 pairs 1 with 0, not 512; id 255852702 is the only other entry that does so.
        // It also has a PropertyFilter, which no first-value-1 entry before id 255852696 has.
        items.addItem(new ValueSpec(1, 0, 255852615,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852615.toFilterValue())));
        // Ids 255852616 to 255852618 are (4, 2) entries, each with a PropertyFilter. Ids 255852619
        // and 255852620 after them have none.
        items.addItem(new ValueSpec(4, 2, 255852616,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852616.toFilterValue())));
        items.addItem(new ValueSpec(4, 2, 255852617,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852617.toFilterValue())));
        items.addItem(new ValueSpec(4, 2, 255852618,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852618.toFilterValue())));
        items.addItem(new ValueSpec(4, 2, 255852619,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852620,
                StringDecoder.decode(new byte[]{})));
        // From here the pair changes almost every id: 255852621 is (17, 4), 255852622 is (4, 2)
        // and 255852623 is (1, 512), followed by a filtered (19, 2) at 255852624.
        items.addItem(new ValueSpec(17, 4, 255852621,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852622,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852623,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852624,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852624.toFilterValue())));
        // A single (0, 0) entry at 255852625 and a single (17, 4) entry at 255852626 come before
        // two (4, 2) entries at 255852627 and 255852628.
        items.addItem(new ValueSpec(0, 0, 255852625,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852626,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852627,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852628,
                StringDecoder.decode(new byte[]{})));
        // Three (0, 0) entries follow, ids 255852629 to 255852631.
        items.addItem(new ValueSpec(0, 0, 255852629,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852630,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852631,
                StringDecoder.decode(new byte[]{})));
        // Ten (1, 512) entries follow, ids 255852632 to 255852641 (255852641 - 255852632 + 1 =
        // 10).
        items.addItem(new ValueSpec(1, 512, 255852632,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852633,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852634,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852635,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852636,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852637,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852638,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852639,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852640,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852641,
                StringDecoder.decode(new byte[]{})));
        // Ten (2, 4) entries follow, ids 255852642 to 255852651.
        items.addItem(new ValueSpec(2, 4, 255852642,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852643,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852644,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852645,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852646,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852647,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852648,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852649,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852650,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852651,
                StringDecoder.decode(new byte[]{})));
        // Five (5, 8) entries, ids 255852652 to 255852656, match the (5, 0x8) pair of
        // addDefaultItems, because 0x8 is 8.
        items.addItem(new ValueSpec(5, 8, 255852652,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852653,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852654,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852655,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852656,
                StringDecoder.decode(new byte[]{})));
        // Three-entry runs follow: (6, 4) for 255852657 to 255852659, (19, 2) for 255852660 to
        // 255852662, and (39, 8) for 255852663 to 255852665.
        items.addItem(new ValueSpec(6, 4, 255852657,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(6, 4, 255852658,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(6, 4, 255852659,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852660,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852661,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852662,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852663,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852664,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852665,
                StringDecoder.decode(new byte[]{})));
        // Ten unfiltered (4, 2) entries follow, ids 255852666 to 255852675.
        items.addItem(new ValueSpec(4, 2, 255852666,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852667,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852668,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852669,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852670,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852671,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852672,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852673,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852674,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852675,
                StringDecoder.decode(new byte[]{})));
        // Ids 255852676 and 255852679 are (4, 2) entries with a PropertyFilter. Between them are a
        // (0, 0) entry at 255852677 and an unfiltered (4, 2) entry at 255852678.
        items.addItem(new ValueSpec(4, 2, 255852676,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852676.toFilterValue())));
        items.addItem(new ValueSpec(0, 0, 255852677,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852678,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852679,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852679.toFilterValue())));
        // Single entries with changing pairs run from 255852680 to 255852688: (0, 0) twice, then
        // (17, 4), (0, 0) twice, (4, 2), (1, 512), (17, 4) and (0, 0).
        items.addItem(new ValueSpec(0, 0, 255852680,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852681,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852682,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852683,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852684,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852685,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852686,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852687,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852688,
                StringDecoder.decode(new byte[]{})));
        // Id 255852689 is the only entry whose fifth argument is an IntegerKeyedWrapper. It takes
        // toTypeValue from ITEM_255852689 plus the literal 255852599, the id of the first (19, 2)
        // entry added earlier in this method. If that entry's id were renumbered, this literal
        // would no longer equal it.
        items.addItem(new ValueSpec(6, 4, 255852689,
                StringDecoder.decode(new byte[]{}),
                new IntegerKeyedWrapper(PropFilterType.ITEM_255852689.toTypeValue(),
                        255852599)));
        // Two (2, 4) entries at 255852690 and 255852691 are followed by two (1, 512) entries at
        // 255852692 and 255852693, then a (0, 0) entry at 255852694 and a (17, 4) entry at
        // 255852695.
        items.addItem(new ValueSpec(2, 4, 255852690,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852691,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852692,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852693,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(0, 0, 255852694,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852695,
                StringDecoder.decode(new byte[]{})));
        // Ids 255852696 to 255852698 are the only (1, 512) entries with a PropertyFilter. Id
        // 255852699, right after them, has none.
        items.addItem(new ValueSpec(1, 512, 255852696,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852696.toFilterValue())));
        items.addItem(new ValueSpec(1, 512, 255852697,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852697.toFilterValue())));
        items.addItem(new ValueSpec(1, 512, 255852698,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852698.toFilterValue())));
        items.addItem(new ValueSpec(1, 512, 255852699,
                StringDecoder.decode(new byte[]{})));
        // Id 255852700 pairs 17 with 0, while every other first-value-17 entry in the file pairs
        // it with 4 or 0x4.
        items.addItem(new ValueSpec(17, 0, 255852700,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852701,
                StringDecoder.decode(new byte[]{})));
        // Id 255852702 is the second and last (1, 0) entry, after 255852615. Unlike that one, it
        // has no filter.
        items.addItem(new ValueSpec(1, 0, 255852702,
                StringDecoder.decode(new byte[]{})));
        // Seven unfiltered (39, 8) entries follow, ids 255852703 to 255852709.
        items.addItem(new ValueSpec(39, 8, 255852703,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852704,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852705,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852706,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852707,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852708,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(39, 8, 255852709,
                StringDecoder.decode(new byte[]{})));
        // Ten (2, 4) entries follow, ids 255852710 to 255852719.
        items.addItem(new ValueSpec(2, 4, 255852710,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852711,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852712,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852713,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852714,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852715,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852716,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852717,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852718,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852719,
                StringDecoder.decode(new byte[]{})));
        // Seven (6, 4) entries, ids 255852720 to 255852726, form the longest run of this pair in
        // this method. addDefaultItems has ten (6, 0x4) entries, at 255852965 to 255852974.
        items.addItem(new ValueSpec(6, 4, 255852720,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(6, 4, 255852721,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(6, 4, 255852722,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(6, 4, 255852723,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(6, 4, 255852724,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(6, 4, 255852725,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(6, 4, 255852726,
                StringDecoder.decode(new byte[]{})));
        // Five (2, 4) entries follow, ids 255852727 to 255852731.
        items.addItem(new ValueSpec(2, 4, 255852727,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852728,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852729,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852730,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852731,
                StringDecoder.decode(new byte[]{})));
        // Ten (4, 2) entries follow, ids 255852732 to 255852741.
        items.addItem(new ValueSpec(4, 2, 255852732,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852733,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852734,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852735,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852736,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852737,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852738,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852739,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852740,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852741,
                StringDecoder.decode(new byte[]{})));
        // Fifteen (5, 8) entries follow, ids 255852742 to 255852756 (255852756 - 255852742 + 1 =
        // 15).
        items.addItem(new ValueSpec(5, 8, 255852742,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852743,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852744,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852745,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852746,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852747,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852748,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852749,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852750,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852751,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852752,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852753,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852754,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852755,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(5, 8, 255852756,
                StringDecoder.decode(new byte[]{})));
        // Five (2, 4) entries follow, ids 255852757 to 255852761.
        items.addItem(new ValueSpec(2, 4, 255852757,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852758,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852759,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852760,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(2, 4, 255852761,
                StringDecoder.decode(new byte[]{})));
        // Twenty (1, 512) entries, ids 255852762 to 255852781, form the longest run of any single
        // pair in this method.
        items.addItem(new ValueSpec(1, 512, 255852762,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852763,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852764,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852765,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852766,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852767,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852768,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852769,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852770,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852771,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852772,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852773,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852774,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852775,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852776,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852777,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852778,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852779,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852780,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852781,
                StringDecoder.decode(new byte[]{})));
        // Seven (19, 2) entries follow, ids 255852782 to 255852788.
        items.addItem(new ValueSpec(19, 2, 255852782,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852783,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852784,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852785,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852786,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852787,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(19, 2, 255852788,
                StringDecoder.decode(new byte[]{})));
        // Single entries resume: (1, 512) at 255852789 and (17, 4) at 255852790.
        items.addItem(new ValueSpec(1, 512, 255852789,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(17, 4, 255852790,
                StringDecoder.decode(new byte[]{})));
        // Id 255852791 (39, 8) and id 255852792 (16, 8) each take a PropertyFilter. Id 255852792
        // is the only (16, 8) entry after id 255852561.
        items.addItem(new ValueSpec(39, 8, 255852791,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852791.toFilterValue())));
        items.addItem(new ValueSpec(16, 8, 255852792,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852792.toFilterValue())));
        // A (1, 512) entry at 255852793 is followed by two unfiltered (4, 2) entries at 255852794
        // and 255852795, then a filtered (4, 2) entry at 255852796.
        items.addItem(new ValueSpec(1, 512, 255852793,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852794,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852795,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(4, 2, 255852796,
                StringDecoder.decode(new byte[]{}),
                new PropertyFilter(PropFilterType.ITEM_255852796.toFilterValue())));
        // Id 255852797 is the only entry in the file with first value 12.
        items.addItem(new ValueSpec(12, 2, 255852797,
                StringDecoder.decode(new byte[]{})));
        // The last two entries, ids 255852798 and 255852799, are (1, 512). Id 255852799 is the
        // highest id this method adds, and addDefaultItems starts at 255852925.
        items.addItem(new ValueSpec(1, 512, 255852798,
                StringDecoder.decode(new byte[]{})));
        items.addItem(new ValueSpec(1, 512, 255852799,
                StringDecoder.decode(new byte[]{})));
    }
}
