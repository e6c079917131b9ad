/*
 * Builds, once while the class is initialized, a static lookup from integer ids to IdEntry
 * objects, plus one shared IdEntry held in fallback. The initializer of table calls createTable,
 * which fills a new ItemMap in the written order: first through single addItem calls, then through
 * one batch handed to addIds, then through more single calls. Every id, whether added singly or in
 * the batch, gets its own new anonymous IdEntry with an empty body, so no two ids share an entry
 * object. The class is final and package-private and extends BaseCache typed on Token.
 */
package com.belvovio.comparison.internal.codes.ids;

import com.belvovio.comparison.internal.codes.ids.tables.base.collections.ItemMap;
import com.belvovio.comparison.internal.codes.ids.tables.base.collections.ItemSink;

// Maps numeric ids to their entries.
final class IdTable extends BaseCache<Token> {

    /**
     * Filled by createTable during class initialization, so the map is complete by the time the
     * initializer finishes. Because it is declared above fallback, Java runs its initializer
     * first, following the textual order of static initializers. The final modifier fixes only the
     * reference; whether the map's contents can still change depends on ItemMap.
     */
    private static final ItemMap<Integer, IdEntry> table = createTable();

    /**
     * Static fields are initialized in the order they are written, so this runs only after
     * createTable has returned. Any code reached from createTable that read fallback would
     * therefore still see null. The empty anonymous body compiles only because IdEntry leaves no
     * abstract member to implement. The field is not final, so code in this class can assign a
     * different entry to it.
     */
    private static IdEntry fallback = new IdEntry() {
    };

    // Registers a fresh entry for each of the given ids.
    private static void addIds(ItemSink<Integer, IdEntry> sink, int... ids) {
        // The varargs parameter accepts both a written-out list of ints and an explicit int[],
        // which is the form createTable uses. An empty array makes the loop run zero times and
        // adds nothing. A null array throws NullPointerException as soon as the enhanced for loop
        // reads it.
        for (int id : ids) {
            // Each int is autoboxed to an Integer key; for example, 188743786 becomes Integer
            // 188743786. It is paired with a brand-new entry created inside the loop, so ids in
            // one batch never share an entry object. Whether a repeated id replaces or keeps an
            // earlier entry is decided by ItemSink.addItem, not here.
            sink.addItem(id, new IdEntry() {
            });
        }
    }

    /**
     * Builds the whole id table in one pass and returns it to the initializer of table. It runs
     * during class initialization, so it can use only static members that are already set and no
     * instance state. In particular it must not rely on fallback, which is assigned only after
     * this method returns.
     */
    private static ItemMap<Integer, IdEntry> createTable() {
        // A fresh map is created on each call and returned once complete. It is also passed to
        // addIds, whose parameter is an ItemSink, so ItemMap must be assignable to that type for
        // the call to compile.
        ItemMap<Integer, IdEntry> result = new ItemMap<Integer, IdEntry>();
        // Each call adds one id with its own entry. The empty braces declare a separate anonymous
        // subclass of IdEntry at every call site, so every single-id line here adds both a new
        // class and a new instance.
        result.addItem(188743766, new IdEntry() {
        });
        result.addItem(188743703, new IdEntry() {
        });
        result.addItem(188744959, new IdEntry() {
        });
        result.addItem(188743687, new IdEntry() {
        });
        result.addItem(188743722, new IdEntry() {
        });
        result.addItem(188743849, new IdEntry() {
        });
        result.addItem(188743844, new IdEntry() {
        });
        result.addItem(188743721, new IdEntry() {
        });
        result.addItem(188743682, new IdEntry() {
        });
        result.addItem(188743800, new IdEntry() {
        });
        result.addItem(188743686, new IdEntry() {
        });
        result.addItem(188743681, new IdEntry() {
        });
        result.addItem(188743723, new IdEntry() {
        });
        result.addItem(188743724, new IdEntry() {
        });
        result.addItem(188744979, new IdEntry() {
        });
        result.addItem(188744980, new IdEntry() {
        });
        result.addItem(188744164, new IdEntry() {
        });
        result.addItem(188744165, new IdEntry() {
        });
        result.addItem(188744162, new IdEntry() {
        });
        result.addItem(188744163, new IdEntry() {
        });
        result.addItem(188744982, new IdEntry() {
        });
        result.addItem(188744983, new IdEntry() {
        });
        result.addItem(188744175, new IdEntry() {
        });
        result.addItem(188744176, new IdEntry() {
        });
        result.addItem(188744173, new IdEntry() {
        });
        result.addItem(188744174, new IdEntry() {
        });
        result.addItem(188744186, new IdEntry() {
        });
        result.addItem(188744187, new IdEntry() {
        });
        result.addItem(188744184, new IdEntry() {
        });
        result.addItem(188744185, new IdEntry() {
        });
        result.addItem(188744988, new IdEntry() {
        });
        result.addItem(188744989, new IdEntry() {
        });
        result.addItem(188744197, new IdEntry() {
        });
        result.addItem(188744198, new IdEntry() {
        });
        result.addItem(188744195, new IdEntry() {
        });
        result.addItem(188744196, new IdEntry() {
        });
        result.addItem(188744991, new IdEntry() {
        });
        result.addItem(188744992, new IdEntry() {
        });
        result.addItem(188744208, new IdEntry() {
        });
        result.addItem(188744209, new IdEntry() {
        });
        result.addItem(188744206, new IdEntry() {
        });
        result.addItem(188744207, new IdEntry() {
        });
        result.addItem(188744994, new IdEntry() {
        });
        result.addItem(188744995, new IdEntry() {
        });
        result.addItem(188744226, new IdEntry() {
        });
        result.addItem(188744227, new IdEntry() {
        });
        result.addItem(188744224, new IdEntry() {
        });
        result.addItem(188744225, new IdEntry() {
        });
        result.addItem(188744997, new IdEntry() {
        });
        result.addItem(188744998, new IdEntry() {
        });
        result.addItem(188744237, new IdEntry() {
        });
        result.addItem(188744238, new IdEntry() {
        });
        result.addItem(188744235, new IdEntry() {
        });
        result.addItem(188744236, new IdEntry() {
        });
        result.addItem(188745000, new IdEntry() {
        });
        result.addItem(188745001, new IdEntry() {
        });
        result.addItem(188744248, new IdEntry() {
        });
        result.addItem(188744249, new IdEntry() {
        });
        result.addItem(188744246, new IdEntry() {
        });
        result.addItem(188744247, new IdEntry() {
        });
        result.addItem(188745003, new IdEntry() {
        });
        result.addItem(188745004, new IdEntry() {
        });
        result.addItem(188744259, new IdEntry() {
        });
        result.addItem(188744260, new IdEntry() {
        });
        result.addItem(188744257, new IdEntry() {
        });
        result.addItem(188744258, new IdEntry() {
        });
        result.addItem(188745006, new IdEntry() {
        });
        result.addItem(188745007, new IdEntry() {
        });
        result.addItem(188744270, new IdEntry() {
        });
        result.addItem(188744271, new IdEntry() {
        });
        result.addItem(188744268, new IdEntry() {
        });
        result.addItem(188744269, new IdEntry() {
        });
        result.addItem(188745009, new IdEntry() {
        });
        result.addItem(188745010, new IdEntry() {
        });
        // Single calls and the batch below add to the same result map. The relative placement of
        // an id among these lines changes only the insertion order, not which map it lands in.
        result.addItem(188743691, new IdEntry() {
        });
        result.addItem(188743692, new IdEntry() {
        });
        result.addItem(188744852, new IdEntry() {
        });
        result.addItem(188744851, new IdEntry() {
        });
        result.addItem(188743685, new IdEntry() {
        });
        result.addItem(188743773, new IdEntry() {
        });
        result.addItem(188743699, new IdEntry() {
        });
        result.addItem(188743763, new IdEntry() {
        });
        result.addItem(188743716, new IdEntry() {
        });
        result.addItem(188743726, new IdEntry() {
        });
        result.addItem(188744823, new IdEntry() {
        });
        result.addItem(188743897, new IdEntry() {
        });
        result.addItem(188743898, new IdEntry() {
        });
        result.addItem(188743899, new IdEntry() {
        });
        result.addItem(188743700, new IdEntry() {
        });
        result.addItem(188743751, new IdEntry() {
        });
        result.addItem(188743704, new IdEntry() {
        });
        result.addItem(188743694, new IdEntry() {
        });
        result.addItem(188743695, new IdEntry() {
        });
        result.addItem(188743765, new IdEntry() {
        });
        result.addItem(188743905, new IdEntry() {
        });
        result.addItem(188743848, new IdEntry() {
        });
        result.addItem(188743843, new IdEntry() {
        });
        result.addItem(188743705, new IdEntry() {
        });
        result.addItem(188743764, new IdEntry() {
        });
        result.addItem(188743846, new IdEntry() {
        });
        result.addItem(188743690, new IdEntry() {
        });
        result.addItem(188743850, new IdEntry() {
        });
        result.addItem(188743845, new IdEntry() {
        });
        result.addItem(188743684, new IdEntry() {
        });
        result.addItem(188743779, new IdEntry() {
        });
        result.addItem(188743729, new IdEntry() {
        });
        result.addItem(188743715, new IdEntry() {
        });
        result.addItem(188743725, new IdEntry() {
        });
        result.addItem(188743780, new IdEntry() {
        });
        result.addItem(188743772, new IdEntry() {
        });
        result.addItem(188743680, new IdEntry() {
        });
        result.addItem(188743683, new IdEntry() {
        });
        result.addItem(188743713, new IdEntry() {
        });
        // This is the last single call before the batch. Ids added singly after the batch still go
        // into this same map, because addIds receives result itself rather than a copy.
        result.addItem(188743904, new IdEntry() {
        });
        // Passes a prebuilt int array to the varargs helper instead of writing one addItem call
        // per id. Each element still gets its own fresh entry, just as a single addItem call here
        // does. One difference is that all batch entries come from a single anonymous class
        // declared inside addIds, while each single call declares its own class. addIds does not
        // store the array.
        addIds(result, new int[] {
                188743786, 188743787, 188743788, 188743938, 188743939, 188743940, 188743941, 188743942, 188743943,
                188743944, 188743945, 188743946, 188743947, 188743948, 188743949, 188743950, 188743951, 188743952,
                188743953, 188743954, 188743783, 188743784, 188743785, 188743955, 188743956, 188743957, 188743958,
                188743959, 188743960, 188743961, 188743732, 188743735, 188743738, 188743741, 188743744, 188743962,
                188743964, 188743966, 188743968, 188743970, 188743733, 188743736, 188743739, 188743742, 188743745,
                188743963, 188743965, 188743967, 188743969, 188743971, 188743752, 188743753, 188743754, 188743755,
                188743756, 188743757, 188743758, 188743759, 188743760, 188743761, 188743972, 188743973, 188743974,
                188743975, 188743976, 188743977, 188743978, 188743979, 188743980, 188743981, 188743767, 188743768,
                188743769, 188743770, 188743771, 188743982, 188743983, 188743984, 188743985, 188743986, 188743987,
                188743988, 188743989, 188743990, 188743991, 188743992, 188743993, 188743994, 188743995, 188743996,
                188743731, 188743734, 188743737, 188743740, 188743743, 188743746, 188743747, 188743748, 188743749,
                188743750, 188743997, 188743998, 188743999, 188744000, 188744001, 188744002, 188744003, 188744004,
                188744005, 188744006, 188744007, 188744008, 188744009, 188744010, 188744011, 188744012, 188744013,
                188744014, 188744015, 188744016, 205521019, 205521020, 205521021, 205521062, 205521063, 205521064,
                205521065, 205521066, 205521067, 205521068, 205521069, 205521070, 205521071, 205521072, 205521073,
                205521074, 205521075, 205521076, 205521077, 205521078, 205521013, 205521014, 205521015, 205521079,
                205521080, 205521081, 205521082, 205521083, 205521084, 205521085, 205521003, 205521004, 205521005,
                205521006, 205521007, 205521086, 205521087, 205521088, 205521089, 205521090, 205521023, 205521024,
                205521025, 205521026, 205521027, 205521028, 205521029, 205521030, 205521031, 205521022, 205521091,
                205521092, 205521093, 205521094, 205521095, 205521096, 205521097, 205521098, 205521099, 205521100,
                205521008, 205521009, 205521010, 205521011, 205521012, 205521101, 205521102, 205521103, 205521104,
                205521105, 205521106, 205521107, 205521108, 205521109, 205521110, 205521111, 205521112, 205521113,
                205521114, 205521115, 205520998, 205520999, 205521000, 205521001, 205521002, 205521116, 205521117,
                205521118, 205521119, 205521120, 205520904, 205520905, 205520926, 205520927, 205520928, 205520993,
                205520994, 205520995, 205520996, 205520997, 205521121, 205521122, 205521123, 205521124, 205521125,
                205521126, 205521127, 205521128, 205521129, 205521130, 205521131, 205521132, 205521133, 205521134,
                205521135, 205521136, 205521137, 205521138, 205521139, 205521140
        });
        // Every literal here fits comfortably in an int, whose maximum is 2147483647. For example,
        // 205520949 is below that limit, so it is written as an int and boxed to Integer without
        // overflow.
        result.addItem(205520949, new IdEntry() {
        });
        result.addItem(205520907, new IdEntry() {
        });
        result.addItem(205520944, new IdEntry() {
        });
        result.addItem(205520935, new IdEntry() {
        });
        result.addItem(205520910, new IdEntry() {
        });
        result.addItem(205520948, new IdEntry() {
        });
        result.addItem(205520947, new IdEntry() {
        });
        result.addItem(205521329, new IdEntry() {
        });
        result.addItem(205521335, new IdEntry() {
        });
        result.addItem(205521334, new IdEntry() {
        });
        result.addItem(205521328, new IdEntry() {
        });
        result.addItem(205521239, new IdEntry() {
        });
        result.addItem(205521245, new IdEntry() {
        });
        result.addItem(205521244, new IdEntry() {
        });
        result.addItem(205521238, new IdEntry() {
        });
        result.addItem(205521249, new IdEntry() {
        });
        result.addItem(205521255, new IdEntry() {
        });
        result.addItem(205521254, new IdEntry() {
        });
        result.addItem(205521248, new IdEntry() {
        });
        result.addItem(205521259, new IdEntry() {
        });
        result.addItem(205521265, new IdEntry() {
        });
        result.addItem(205521264, new IdEntry() {
        });
        result.addItem(205521258, new IdEntry() {
        });
        result.addItem(205521269, new IdEntry() {
        });
        result.addItem(205521275, new IdEntry() {
        });
        result.addItem(205521274, new IdEntry() {
        });
        result.addItem(205521268, new IdEntry() {
        });
        result.addItem(205521279, new IdEntry() {
        });
        result.addItem(205521285, new IdEntry() {
        });
        result.addItem(205521284, new IdEntry() {
        });
        result.addItem(205521278, new IdEntry() {
        });
        result.addItem(205521289, new IdEntry() {
        });
        result.addItem(205521295, new IdEntry() {
        });
        result.addItem(205521294, new IdEntry() {
        });
        result.addItem(205521288, new IdEntry() {
        });
        result.addItem(205521299, new IdEntry() {
        });
        result.addItem(205521305, new IdEntry() {
        });
        result.addItem(205521304, new IdEntry() {
        });
        result.addItem(205521298, new IdEntry() {
        });
        result.addItem(205521309, new IdEntry() {
        });
        result.addItem(205521315, new IdEntry() {
        });
        result.addItem(205521314, new IdEntry() {
        });
        result.addItem(205521308, new IdEntry() {
        });
        result.addItem(205521319, new IdEntry() {
        });
        result.addItem(205521325, new IdEntry() {
        });
        result.addItem(205521324, new IdEntry() {
        });
        result.addItem(205521318, new IdEntry() {
        });
        // Insertion follows the written order, not numeric order. For example, 205520913 is added
        // after 205521318 and before 205521156. Whether lookups or iteration reflect that order
        // depends on ItemMap.
        result.addItem(205520913, new IdEntry() {
        });
        result.addItem(205521156, new IdEntry() {
        });
        result.addItem(205521155, new IdEntry() {
        });
        result.addItem(205520911, new IdEntry() {
        });
        result.addItem(205521650, new IdEntry() {
        });
        result.addItem(205521649, new IdEntry() {
        });
        result.addItem(205521164, new IdEntry() {
        });
        result.addItem(205520908, new IdEntry() {
        });
        result.addItem(205521634, new IdEntry() {
        });
        result.addItem(205521158, new IdEntry() {
        });
        result.addItem(205521034, new IdEntry() {
        });
        result.addItem(205521035, new IdEntry() {
        });
        result.addItem(205521037, new IdEntry() {
        });
        result.addItem(205521036, new IdEntry() {
        });
        result.addItem(205520896, new IdEntry() {
        });
        result.addItem(205520897, new IdEntry() {
        });
        result.addItem(205520916, new IdEntry() {
        });
        result.addItem(205520921, new IdEntry() {
        });
        result.addItem(205520943, new IdEntry() {
        });
        result.addItem(205520912, new IdEntry() {
        });
        result.addItem(205520925, new IdEntry() {
        });
        result.addItem(205521169, new IdEntry() {
        });
        result.addItem(205520934, new IdEntry() {
        });
        result.addItem(205520917, new IdEntry() {
        });
        result.addItem(205520945, new IdEntry() {
        });
        result.addItem(205520936, new IdEntry() {
        });
        result.addItem(205520918, new IdEntry() {
        });
        result.addItem(205521624, new IdEntry() {
        });
        result.addItem(205520924, new IdEntry() {
        });
        result.addItem(205521161, new IdEntry() {
        });
        result.addItem(205521055, new IdEntry() {
        });
        result.addItem(205521162, new IdEntry() {
        });
        result.addItem(205521163, new IdEntry() {
        });
        result.addItem(205521197, new IdEntry() {
        });
        result.addItem(205521236, new IdEntry() {
        });
        result.addItem(205520909, new IdEntry() {
        });
        result.addItem(205521060, new IdEntry() {
        });
        result.addItem(205520919, new IdEntry() {
        });
        result.addItem(205521154, new IdEntry() {
        });
        // Last id added. A new id can go either on its own line like this one or into the addIds
        // array. Either way it ends up with one fresh entry of its own.
        result.addItem(205521040, new IdEntry() {
        });
        // Returns the finished map to the initializer of table. Only after this return does the
        // fallback initializer run.
        return result;
    }
}
