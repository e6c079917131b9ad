/*
 * Builds a static lookup table from integer codes to CodeHandler objects when the class is first
 * initialized, and keeps one separate handler that is not put in that table. The static
 * initializer calls createTable, which fills a new CacheMap in source order. Some codes are added
 * with one addItem call each, and a batch goes through addCodes, which loops over an int array.
 * Every handler is created with an empty anonymous body, so none overrides anything from
 * CodeHandler, but each entry still gets its own instance. The map is assigned first and the
 * separate handler second, and the class body assigns neither field anywhere else.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.collections.IntegerMap;

/**
 * Being final and package-private, the class can neither be subclassed nor used outside its
 * package. All its state is static, so every instance of it sees the same table and the same
 * separate handler.
 */
final class CodeTable extends BaseNameHolder<ComparisonSession>
{
    /**
     * Final fixes only the reference, once the static block assigns it; it does not stop entries
     * being added to or removed from the map itself.
     */
    private static final CacheMap<Integer, CodeHandler> codes;
    /**
     * Not final, and assigned after codes, so any code running inside createTable would still read
     * null here. createTable never puts this instance into the map, so it cannot be reached
     * through a lookup in codes.
     */
    private static CodeHandler fallback;
    
    // Registers one handler for each of the given codes.
    private static void addCodes(final IntegerMap<Integer, CodeHandler> table, final int... array) {
        // An empty array makes no calls. Otherwise keys go in array order, each paired with a
        // fresh handler. For example, codes 5 and 6 produce two addItem calls, key 5 then key 6,
        // each with its own instance. A repeated code calls addItem twice, and the result then
        // depends on IntegerMap.addItem.
        for (final int n : array) {
            // The one-element array holds n and is read straight back, so the key passed on is
            // exactly n.
            final int[] value = { n };
            // Every handler made here comes from this single anonymous class expression, so all of
            // them share one runtime class. Each single-entry line in createTable declares its own
            // anonymous class instead, and code that compares getClass() would see that
            // difference.
            table.addItem(Integer.valueOf(value[0]), new CodeHandler() {});
        }
    }
    
    static {
        // Static initialization runs once, when the class is first initialized, and in textual
        // order, so the table exists before fallback does. Because codes is a static final field,
        // it must be assigned exactly once here. If createTable throws, class initialization
        // fails, and later uses of CodeTable fail with errors instead of seeing a half-built
        // table.
        codes = createTable();
        // Created last and apart from the map; createTable does not depend on it, but moving
        // createTable after this line would be needed before it could ever read this field.
        CodeTable.fallback = new CodeHandler() {};
    }
      
    /**
     * Builds and returns a new map rather than writing to codes directly, which lets the final
     * field get its value in one assignment. Entries are added strictly in the order written:
     * first a run of single calls, then the batch through addCodes, then a second run of single
     * calls.
     */
    private static CacheMap<Integer, CodeHandler> createTable() {
        // addCodes declares an IntegerMap parameter and receives this CacheMap, so CacheMap must
        // be a subtype of IntegerMap<Integer, CodeHandler> for the class to compile.
        final CacheMap<Integer, CodeHandler> table = new CacheMap<Integer, CodeHandler>();
        // Each new CodeHandler() {} has an empty body, which compiles only because CodeHandler
        // leaves nothing abstract to implement. Every line here therefore adds one distinct
        // instance, with CodeHandler's own behaviour, under one boxed key.
        table.addItem(Integer.valueOf(188743766), new CodeHandler() {});
        // These keys lie above the default Integer.valueOf cache range of -128 to 127, so each
        // call may yield a new Integer object; a map keeps them apart only by equals and hashCode,
        // never by identity.
        table.addItem(Integer.valueOf(188743703), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744959), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743687), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743722), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743849), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743844), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743721), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743682), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743800), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743686), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743681), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743723), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743724), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744979), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744980), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744164), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744165), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744162), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744163), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744982), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744983), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744175), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744176), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744173), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744174), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744186), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744187), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744184), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744185), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744988), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744989), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744197), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744198), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744195), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744196), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744991), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744992), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744208), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744209), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744206), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744207), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744994), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744995), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744226), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744227), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744224), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744225), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744997), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744998), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744237), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744238), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744235), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744236), new CodeHandler() {});
        table.addItem(Integer.valueOf(188745000), new CodeHandler() {});
        table.addItem(Integer.valueOf(188745001), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744248), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744249), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744246), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744247), new CodeHandler() {});
        table.addItem(Integer.valueOf(188745003), new CodeHandler() {});
        table.addItem(Integer.valueOf(188745004), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744259), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744260), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744257), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744258), new CodeHandler() {});
        table.addItem(Integer.valueOf(188745006), new CodeHandler() {});
        table.addItem(Integer.valueOf(188745007), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744270), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744271), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744268), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744269), new CodeHandler() {});
        table.addItem(Integer.valueOf(188745009), new CodeHandler() {});
        table.addItem(Integer.valueOf(188745010), new CodeHandler() {});
        // Keys in this run are neither sorted nor contiguous, and nothing relies on that; the map
        // receives them in exactly the order of these lines.
        table.addItem(Integer.valueOf(188743691), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743692), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744852), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744851), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743685), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743773), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743699), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743763), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743716), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743726), new CodeHandler() {});
        table.addItem(Integer.valueOf(188744823), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743897), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743898), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743899), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743700), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743751), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743704), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743694), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743695), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743765), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743905), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743848), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743843), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743705), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743764), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743846), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743690), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743850), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743845), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743684), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743779), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743729), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743715), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743725), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743780), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743772), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743680), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743683), new CodeHandler() {});
        table.addItem(Integer.valueOf(188743713), new CodeHandler() {});
        // Last single entry of the first run; the codes that follow are registered through
        // addCodes in one batch.
        table.addItem(Integer.valueOf(188743904), new CodeHandler() {});
        // The explicit int[] is itself passed as the varargs array, so addCodes visits these
        // values in the order listed. Adding a code here or as its own line gives the same kind of
        // entry, a fresh handler under that key, except that all handlers created here share one
        // anonymous class.
        addCodes(table, new int[] { 188743786, 188743787, 188743788, 188743938, 188743939, 188743940, 188743941, 188743942, 188743943, 188743944, 188743945, 188743946, 188743947, 188743948, 188743949, 188743950, 188743951, 188743952, 188743953, 188743954, 188743783, 188743784, 188743785, 188743955, 188743956, 188743957, 188743958, 188743959, 188743960, 188743961, 188743732, 188743735, 188743738, 188743741, 188743744, 188743962, 188743964, 188743966, 188743968, 188743970, 188743733, 188743736, 188743739, 188743742, 188743745, 188743963, 188743965, 188743967, 188743969, 188743971, 188743752, 188743753, 188743754, 188743755, 188743756, 188743757, 188743758, 188743759, 188743760, 188743761, 188743972, 188743973, 188743974, 188743975, 188743976, 188743977, 188743978, 188743979, 188743980, 188743981, 188743767, 188743768, 188743769, 188743770, 188743771, 188743982, 188743983, 188743984, 188743985, 188743986, 188743987, 188743988, 188743989, 188743990, 188743991, 188743992, 188743993, 188743994, 188743995, 188743996, 188743731, 188743734, 188743737, 188743740, 188743743, 188743746, 188743747, 188743748, 188743749, 188743750, 188743997, 188743998, 188743999, 188744000, 188744001, 188744002, 188744003, 188744004, 188744005, 188744006, 188744007, 188744008, 188744009, 188744010, 188744011, 188744012, 188744013, 188744014, 188744015, 188744016, 205521019, 205521020, 205521021, 205521062, 205521063, 205521064, 205521065, 205521066, 205521067, 205521068, 205521069, 205521070, 205521071, 205521072, 205521073, 205521074, 205521075, 205521076, 205521077, 205521078, 205521013, 205521014, 205521015, 205521079, 205521080, 205521081, 205521082, 205521083, 205521084, 205521085, 205521003, 205521004, 205521005, 205521006, 205521007, 205521086, 205521087, 205521088, 205521089, 205521090, 205521023, 205521024, 205521025, 205521026, 205521027, 205521028, 205521029, 205521030, 205521031, 205521022, 205521091, 205521092, 205521093, 205521094, 205521095, 205521096, 205521097, 205521098, 205521099, 205521100, 205521008, 205521009, 205521010, 205521011, 205521012, 205521101, 205521102, 205521103, 205521104, 205521105, 205521106, 205521107, 205521108, 205521109, 205521110, 205521111, 205521112, 205521113, 205521114, 205521115, 205520998, 205520999, 205521000, 205521001, 205521002, 205521116, 205521117, 205521118, 205521119, 205521120, 205520904, 205520905, 205520926, 205520927, 205520928, 205520993, 205520994, 205520995, 205520996, 205520997, 205521121, 205521122, 205521123, 205521124, 205521125, 205521126, 205521127, 205521128, 205521129, 205521130, 205521131, 205521132, 205521133, 205521134, 205521135, 205521136, 205521137, 205521138, 205521139, 205521140 });
        // Single registrations resume after the batch, so these entries go in after every code in
        // the array above. If a code here also appears in that array, it reaches addItem a second
        // time.
        table.addItem(Integer.valueOf(205520949), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520907), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520944), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520935), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520910), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520948), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520947), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521329), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521335), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521334), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521328), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521239), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521245), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521244), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521238), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521249), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521255), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521254), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521248), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521259), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521265), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521264), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521258), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521269), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521275), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521274), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521268), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521279), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521285), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521284), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521278), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521289), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521295), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521294), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521288), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521299), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521305), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521304), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521298), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521309), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521315), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521314), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521308), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521319), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521325), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521324), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521318), new CodeHandler() {});
        // Like the lines around it, this adds a key with a new handler that holds no state of its
        // own; the only difference between entries is the key.
        table.addItem(Integer.valueOf(205520913), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521156), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521155), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520911), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521650), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521649), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521164), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520908), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521634), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521158), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521034), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521035), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521037), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521036), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520896), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520897), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520916), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520921), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520943), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520912), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520925), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521169), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520934), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520917), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520945), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520936), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520918), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521624), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520924), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521161), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521055), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521162), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521163), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521197), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521236), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520909), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521060), new CodeHandler() {});
        table.addItem(Integer.valueOf(205520919), new CodeHandler() {});
        table.addItem(Integer.valueOf(205521154), new CodeHandler() {});
        // Last entry; nothing else is added to the table before it is returned and stored in
        // codes.
        table.addItem(Integer.valueOf(205521040), new CodeHandler() {});
        // The caller keeps this map in a static final field, so it lasts as long as the class and
        // is shared by every thread. Writes made during class initialization are visible to any
        // thread that later uses the class, under the JVM's initialization rules.
        return table;
    }

}
