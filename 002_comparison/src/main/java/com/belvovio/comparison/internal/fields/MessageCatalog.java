/*
 * Builds, once while the class initializes, a table that maps integer message keys to strings,
 * then answers lookups against it. The static initializer of cache calls createCache. That method
 * makes a HashLookupTable and passes it to nine populate methods in a fixed order, and each of
 * them puts entries whose value is what StringDecoder.decode returns for a byte array. getMessage
 * reads that shared table and falls back to StringUtils.EMPTY for any key it lacks, while getCache
 * hands out the same table object. The single instance from getInstance carries no state of its
 * own, so every caller reads the one static table.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.fields.system.strings.StringUtils;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.IndexTable;

/**
* Message Catalog
*/
class MessageCatalog
{

/**
 * cache is declared before INSTANCE, so static initialization runs createCache and fills the table
 * before the instance exists. Both fields are static, so the table is built once per class load
 * and shared by every caller; no other field holds messages.
 */
private static IndexTable<Integer, String> cache = createCache(); private static final MessageCatalog INSTANCE = new MessageCatalog();
    // Prevents instantiation of this class outside of the class.

private MessageCatalog() { }     public static MessageCatalog getInstance() {
        // Always returns the object created during class initialization. The instance has no
        // fields, so calls on it read only the static cache.
        return INSTANCE;
    }

    /**
     * Gets the message by key.
     *
     * @param messageKey The message key.
     * @return The message.
     */
    public String getMessage(int messageKey) {
        // The int key is boxed to Integer for both calls. containsKey is checked first so that an
        // absent key yields StringUtils.EMPTY rather than whatever get returns for it. For
        // example, getMessage(205520904) finds the entry put by populateGroupOne and returns its
        // decoded string. getMessage(1) matches none of the nine-digit keys put by any populate
        // method, so it returns StringUtils.EMPTY.
        return cache.containsKey(messageKey) ? cache.get(messageKey) : StringUtils.EMPTY;
    }

    /**
     * Gets cache containing all messages in catalog.
     */
    public static IndexTable<Integer, String> getCache() {
        // Returns the field itself, not a copy, so this is the very table getMessage reads. Any
        // put a caller makes through it changes later results of getMessage.
        return cache;
    }

    /**
     * Create cache containing all messages
     */
    private static IndexTable<Integer, String> createCache() {
        // Fills a fresh local table completely and only then returns it, so the cache field is
        // only ever assigned a fully populated table.
        IndexTable<Integer, String> result = new HashLookupTable<Integer, String>();
        // The nine groups run in this order and all write into the same table. The keys were
        // checked group against group, and none is put by more than one group, so reordering these
        // calls would not change which string a key maps to.
        populateGroupOne(result);
        populateGroupTwo(result);
        populateGroupThree(result);
        populateGroupFour(result);
        populateGroupFive(result);
        populateGroupSix(result);
        populateGroupSeven(result);
        populateGroupEight(result);
        populateGroupNine(result);

        return result;
    }

    /**
     * Puts 60 entries, covering both key ranges. The 205520904 to 205521140 keys come in short
     * consecutive runs, and the 188743731 upward keys follow.
     */
    private static void populateGroupOne(IndexTable<Integer, String> result) {
        // Each value is computed once here during class initialization; getMessage returns the
        // stored string and never calls StringDecoder again.
        result.put(205520904, StringDecoder.decode(new byte[]{}));
        result.put(205520905, StringDecoder.decode(new byte[]{}));
        result.put(205520926, StringDecoder.decode(new byte[]{}));
        result.put(205520927, StringDecoder.decode(new byte[]{}));
        result.put(205520928, StringDecoder.decode(new byte[]{}));
        result.put(205520993, StringDecoder.decode(new byte[]{}));
        result.put(205520994, StringDecoder.decode(new byte[]{}));
        result.put(205520995, StringDecoder.decode(new byte[]{}));
        result.put(205520996, StringDecoder.decode(new byte[]{}));
        result.put(205520997, StringDecoder.decode(new byte[]{}));
        result.put(205521121, StringDecoder.decode(new byte[]{}));
        result.put(205521122, StringDecoder.decode(new byte[]{}));
        result.put(205521123, StringDecoder.decode(new byte[]{}));
        result.put(205521124, StringDecoder.decode(new byte[]{}));
        result.put(205521125, StringDecoder.decode(new byte[]{}));
        result.put(205521126, StringDecoder.decode(new byte[]{}));
        result.put(205521127, StringDecoder.decode(new byte[]{}));
        result.put(205521128, StringDecoder.decode(new byte[]{}));
        result.put(205521129, StringDecoder.decode(new byte[]{}));
        result.put(205521130, StringDecoder.decode(new byte[]{}));
        result.put(205521131, StringDecoder.decode(new byte[]{}));
        result.put(205521132, StringDecoder.decode(new byte[]{}));
        result.put(205521133, StringDecoder.decode(new byte[]{}));
        result.put(205521134, StringDecoder.decode(new byte[]{}));
        result.put(205521135, StringDecoder.decode(new byte[]{}));
        result.put(205521136, StringDecoder.decode(new byte[]{}));
        result.put(205521137, StringDecoder.decode(new byte[]{}));
        result.put(205521138, StringDecoder.decode(new byte[]{}));
        result.put(205521139, StringDecoder.decode(new byte[]{}));
        result.put(205521140, StringDecoder.decode(new byte[]{}));
        // Keys here step by 3 from 188743731 to 188743746. populateGroupSeven holds the keys one
        // above these (188743732, 188743735, ...), and populateGroupFive holds the keys two above
        // (188743733, 188743736, ...), so the three groups share that band without overlapping.
        result.put(188743731, StringDecoder.decode(new byte[]{}));
        result.put(188743734, StringDecoder.decode(new byte[]{}));
        result.put(188743737, StringDecoder.decode(new byte[]{}));
        result.put(188743740, StringDecoder.decode(new byte[]{}));
        result.put(188743743, StringDecoder.decode(new byte[]{}));
        result.put(188743746, StringDecoder.decode(new byte[]{}));
        result.put(188743747, StringDecoder.decode(new byte[]{}));
        result.put(188743748, StringDecoder.decode(new byte[]{}));
        result.put(188743749, StringDecoder.decode(new byte[]{}));
        result.put(188743750, StringDecoder.decode(new byte[]{}));
        // From 188743997 the keys run consecutively to 188744016, twenty entries that close this
        // group.
        result.put(188743997, StringDecoder.decode(new byte[]{}));
        result.put(188743998, StringDecoder.decode(new byte[]{}));
        result.put(188743999, StringDecoder.decode(new byte[]{}));
        result.put(188744000, StringDecoder.decode(new byte[]{}));
        result.put(188744001, StringDecoder.decode(new byte[]{}));
        result.put(188744002, StringDecoder.decode(new byte[]{}));
        result.put(188744003, StringDecoder.decode(new byte[]{}));
        result.put(188744004, StringDecoder.decode(new byte[]{}));
        result.put(188744005, StringDecoder.decode(new byte[]{}));
        result.put(188744006, StringDecoder.decode(new byte[]{}));
        result.put(188744007, StringDecoder.decode(new byte[]{}));
        result.put(188744008, StringDecoder.decode(new byte[]{}));
        result.put(188744009, StringDecoder.decode(new byte[]{}));
        result.put(188744010, StringDecoder.decode(new byte[]{}));
        result.put(188744011, StringDecoder.decode(new byte[]{}));
        result.put(188744012, StringDecoder.decode(new byte[]{}));
        result.put(188744013, StringDecoder.decode(new byte[]{}));
        result.put(188744014, StringDecoder.decode(new byte[]{}));
        result.put(188744015, StringDecoder.decode(new byte[]{}));
        result.put(188744016, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Puts 20 entries in four consecutive runs, two in each key range: 205521019-205521021,
     * 205521062-205521068, 188743786-188743788 and 188743938-188743944.
     */
    private static void populateGroupTwo(IndexTable<Integer, String> result) {
        result.put(205521019, StringDecoder.decode(new byte[]{}));
        result.put(205521020, StringDecoder.decode(new byte[]{}));
        result.put(205521021, StringDecoder.decode(new byte[]{}));
        result.put(205521062, StringDecoder.decode(new byte[]{}));
        result.put(205521063, StringDecoder.decode(new byte[]{}));
        result.put(205521064, StringDecoder.decode(new byte[]{}));
        result.put(205521065, StringDecoder.decode(new byte[]{}));
        result.put(205521066, StringDecoder.decode(new byte[]{}));
        result.put(205521067, StringDecoder.decode(new byte[]{}));
        result.put(205521068, StringDecoder.decode(new byte[]{}));
        result.put(188743786, StringDecoder.decode(new byte[]{}));
        result.put(188743787, StringDecoder.decode(new byte[]{}));
        result.put(188743788, StringDecoder.decode(new byte[]{}));
        result.put(188743938, StringDecoder.decode(new byte[]{}));
        result.put(188743939, StringDecoder.decode(new byte[]{}));
        result.put(188743940, StringDecoder.decode(new byte[]{}));
        result.put(188743941, StringDecoder.decode(new byte[]{}));
        result.put(188743942, StringDecoder.decode(new byte[]{}));
        result.put(188743943, StringDecoder.decode(new byte[]{}));
        result.put(188743944, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Puts 20 entries in two runs of ten. 205521069-205521078 carries straight on from the
     * 205521068 that ends populateGroupTwo, just as 188743945-188743954 carries on from 188743944.
     */
    private static void populateGroupThree(IndexTable<Integer, String> result) {
        result.put(205521069, StringDecoder.decode(new byte[]{}));
        result.put(205521070, StringDecoder.decode(new byte[]{}));
        result.put(205521071, StringDecoder.decode(new byte[]{}));
        result.put(205521072, StringDecoder.decode(new byte[]{}));
        result.put(205521073, StringDecoder.decode(new byte[]{}));
        result.put(205521074, StringDecoder.decode(new byte[]{}));
        result.put(205521075, StringDecoder.decode(new byte[]{}));
        result.put(205521076, StringDecoder.decode(new byte[]{}));
        result.put(205521077, StringDecoder.decode(new byte[]{}));
        result.put(205521078, StringDecoder.decode(new byte[]{}));
        result.put(188743945, StringDecoder.decode(new byte[]{}));
        result.put(188743946, StringDecoder.decode(new byte[]{}));
        result.put(188743947, StringDecoder.decode(new byte[]{}));
        result.put(188743948, StringDecoder.decode(new byte[]{}));
        result.put(188743949, StringDecoder.decode(new byte[]{}));
        result.put(188743950, StringDecoder.decode(new byte[]{}));
        result.put(188743951, StringDecoder.decode(new byte[]{}));
        result.put(188743952, StringDecoder.decode(new byte[]{}));
        result.put(188743953, StringDecoder.decode(new byte[]{}));
        result.put(188743954, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Puts 20 entries. The run 205521079-205521085 picks up where populateGroupThree stopped at
     * 205521078, and 188743955-188743961 picks up after 188743954.
     */
    private static void populateGroupFour(IndexTable<Integer, String> result) {
        result.put(205521013, StringDecoder.decode(new byte[]{}));
        result.put(205521014, StringDecoder.decode(new byte[]{}));
        result.put(205521015, StringDecoder.decode(new byte[]{}));
        result.put(205521079, StringDecoder.decode(new byte[]{}));
        result.put(205521080, StringDecoder.decode(new byte[]{}));
        result.put(205521081, StringDecoder.decode(new byte[]{}));
        result.put(205521082, StringDecoder.decode(new byte[]{}));
        result.put(205521083, StringDecoder.decode(new byte[]{}));
        result.put(205521084, StringDecoder.decode(new byte[]{}));
        result.put(205521085, StringDecoder.decode(new byte[]{}));
        result.put(188743783, StringDecoder.decode(new byte[]{}));
        result.put(188743784, StringDecoder.decode(new byte[]{}));
        result.put(188743785, StringDecoder.decode(new byte[]{}));
        result.put(188743955, StringDecoder.decode(new byte[]{}));
        result.put(188743956, StringDecoder.decode(new byte[]{}));
        result.put(188743957, StringDecoder.decode(new byte[]{}));
        result.put(188743958, StringDecoder.decode(new byte[]{}));
        result.put(188743959, StringDecoder.decode(new byte[]{}));
        result.put(188743960, StringDecoder.decode(new byte[]{}));
        result.put(188743961, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Puts 20 entries: consecutive runs 205521003-205521007 and 205521086-205521090, then keys
     * spaced 3 apart, and from 188743963 keys spaced 2 apart.
     */
    private static void populateGroupFive(IndexTable<Integer, String> result) {
        result.put(205521003, StringDecoder.decode(new byte[]{}));
        result.put(205521004, StringDecoder.decode(new byte[]{}));
        result.put(205521005, StringDecoder.decode(new byte[]{}));
        result.put(205521006, StringDecoder.decode(new byte[]{}));
        result.put(205521007, StringDecoder.decode(new byte[]{}));
        result.put(205521086, StringDecoder.decode(new byte[]{}));
        result.put(205521087, StringDecoder.decode(new byte[]{}));
        result.put(205521088, StringDecoder.decode(new byte[]{}));
        result.put(205521089, StringDecoder.decode(new byte[]{}));
        result.put(205521090, StringDecoder.decode(new byte[]{}));
        result.put(188743733, StringDecoder.decode(new byte[]{}));
        result.put(188743736, StringDecoder.decode(new byte[]{}));
        result.put(188743739, StringDecoder.decode(new byte[]{}));
        result.put(188743742, StringDecoder.decode(new byte[]{}));
        result.put(188743745, StringDecoder.decode(new byte[]{}));
        // Odd keys from 188743963 to 188743971. populateGroupSeven holds the even keys 188743962
        // to 188743970 that fall between them.
        result.put(188743963, StringDecoder.decode(new byte[]{}));
        result.put(188743965, StringDecoder.decode(new byte[]{}));
        result.put(188743967, StringDecoder.decode(new byte[]{}));
        result.put(188743969, StringDecoder.decode(new byte[]{}));
        result.put(188743971, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Puts 40 entries in four consecutive runs: 205521008-205521012, 205521101-205521115,
     * 188743767-188743771 and 188743982-188743996. The last run ends one below 188743997, where
     * the second run of populateGroupOne starts.
     */
    private static void populateGroupSix(IndexTable<Integer, String> result) {
        result.put(205521008, StringDecoder.decode(new byte[]{}));
        result.put(205521009, StringDecoder.decode(new byte[]{}));
        result.put(205521010, StringDecoder.decode(new byte[]{}));
        result.put(205521011, StringDecoder.decode(new byte[]{}));
        result.put(205521012, StringDecoder.decode(new byte[]{}));
        result.put(205521101, StringDecoder.decode(new byte[]{}));
        result.put(205521102, StringDecoder.decode(new byte[]{}));
        result.put(205521103, StringDecoder.decode(new byte[]{}));
        result.put(205521104, StringDecoder.decode(new byte[]{}));
        result.put(205521105, StringDecoder.decode(new byte[]{}));
        result.put(205521106, StringDecoder.decode(new byte[]{}));
        result.put(205521107, StringDecoder.decode(new byte[]{}));
        result.put(205521108, StringDecoder.decode(new byte[]{}));
        result.put(205521109, StringDecoder.decode(new byte[]{}));
        result.put(205521110, StringDecoder.decode(new byte[]{}));
        result.put(205521111, StringDecoder.decode(new byte[]{}));
        result.put(205521112, StringDecoder.decode(new byte[]{}));
        result.put(205521113, StringDecoder.decode(new byte[]{}));
        result.put(205521114, StringDecoder.decode(new byte[]{}));
        result.put(205521115, StringDecoder.decode(new byte[]{}));
        result.put(188743767, StringDecoder.decode(new byte[]{}));
        result.put(188743768, StringDecoder.decode(new byte[]{}));
        result.put(188743769, StringDecoder.decode(new byte[]{}));
        result.put(188743770, StringDecoder.decode(new byte[]{}));
        result.put(188743771, StringDecoder.decode(new byte[]{}));
        result.put(188743982, StringDecoder.decode(new byte[]{}));
        result.put(188743983, StringDecoder.decode(new byte[]{}));
        result.put(188743984, StringDecoder.decode(new byte[]{}));
        result.put(188743985, StringDecoder.decode(new byte[]{}));
        result.put(188743986, StringDecoder.decode(new byte[]{}));
        result.put(188743987, StringDecoder.decode(new byte[]{}));
        result.put(188743988, StringDecoder.decode(new byte[]{}));
        result.put(188743989, StringDecoder.decode(new byte[]{}));
        result.put(188743990, StringDecoder.decode(new byte[]{}));
        result.put(188743991, StringDecoder.decode(new byte[]{}));
        result.put(188743992, StringDecoder.decode(new byte[]{}));
        result.put(188743993, StringDecoder.decode(new byte[]{}));
        result.put(188743994, StringDecoder.decode(new byte[]{}));
        result.put(188743995, StringDecoder.decode(new byte[]{}));
        result.put(188743996, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Puts 20 entries. 205520998-205521002 sits just before the 205521003 run of
     * populateGroupFive, and 205521116-205521120 sits just before the 205521121 run of
     * populateGroupOne.
     */
    private static void populateGroupSeven(IndexTable<Integer, String> result) {
        result.put(205520998, StringDecoder.decode(new byte[]{}));
        result.put(205520999, StringDecoder.decode(new byte[]{}));
        result.put(205521000, StringDecoder.decode(new byte[]{}));
        result.put(205521001, StringDecoder.decode(new byte[]{}));
        result.put(205521002, StringDecoder.decode(new byte[]{}));
        result.put(205521116, StringDecoder.decode(new byte[]{}));
        result.put(205521117, StringDecoder.decode(new byte[]{}));
        result.put(205521118, StringDecoder.decode(new byte[]{}));
        result.put(205521119, StringDecoder.decode(new byte[]{}));
        result.put(205521120, StringDecoder.decode(new byte[]{}));
        // Every third key from 188743732 to 188743744, interleaved with the keys of
        // populateGroupOne and populateGroupFive in the same band.
        result.put(188743732, StringDecoder.decode(new byte[]{}));
        result.put(188743735, StringDecoder.decode(new byte[]{}));
        result.put(188743738, StringDecoder.decode(new byte[]{}));
        result.put(188743741, StringDecoder.decode(new byte[]{}));
        result.put(188743744, StringDecoder.decode(new byte[]{}));
        // Even keys from 188743962 to 188743970, paired with the odd keys of populateGroupFive.
        result.put(188743962, StringDecoder.decode(new byte[]{}));
        result.put(188743964, StringDecoder.decode(new byte[]{}));
        result.put(188743966, StringDecoder.decode(new byte[]{}));
        result.put(188743968, StringDecoder.decode(new byte[]{}));
        result.put(188743970, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Puts 40 entries and lists the 188743 keys first and the 205521 keys after, the reverse of
     * the other groups. The runs 188743752-188743761 and 188743972-188743981 each hold ten keys.
     */
    private static void populateGroupEight(IndexTable<Integer, String> result) {
        result.put(188743752, StringDecoder.decode(new byte[]{}));
        result.put(188743753, StringDecoder.decode(new byte[]{}));
        result.put(188743754, StringDecoder.decode(new byte[]{}));
        result.put(188743755, StringDecoder.decode(new byte[]{}));
        result.put(188743756, StringDecoder.decode(new byte[]{}));
        result.put(188743757, StringDecoder.decode(new byte[]{}));
        result.put(188743758, StringDecoder.decode(new byte[]{}));
        result.put(188743759, StringDecoder.decode(new byte[]{}));
        result.put(188743760, StringDecoder.decode(new byte[]{}));
        result.put(188743761, StringDecoder.decode(new byte[]{}));
        result.put(188743972, StringDecoder.decode(new byte[]{}));
        result.put(188743973, StringDecoder.decode(new byte[]{}));
        result.put(188743974, StringDecoder.decode(new byte[]{}));
        result.put(188743975, StringDecoder.decode(new byte[]{}));
        result.put(188743976, StringDecoder.decode(new byte[]{}));
        result.put(188743977, StringDecoder.decode(new byte[]{}));
        result.put(188743978, StringDecoder.decode(new byte[]{}));
        result.put(188743979, StringDecoder.decode(new byte[]{}));
        result.put(188743980, StringDecoder.decode(new byte[]{}));
        result.put(188743981, StringDecoder.decode(new byte[]{}));
        result.put(205521023, StringDecoder.decode(new byte[]{}));
        result.put(205521024, StringDecoder.decode(new byte[]{}));
        result.put(205521025, StringDecoder.decode(new byte[]{}));
        result.put(205521026, StringDecoder.decode(new byte[]{}));
        result.put(205521027, StringDecoder.decode(new byte[]{}));
        result.put(205521028, StringDecoder.decode(new byte[]{}));
        result.put(205521029, StringDecoder.decode(new byte[]{}));
        result.put(205521030, StringDecoder.decode(new byte[]{}));
        result.put(205521031, StringDecoder.decode(new byte[]{}));
        // 205521022 is put after 205521031, so the keys in this group are not in ascending order.
        // With the nine keys before it, it completes the unbroken run 205521022-205521031.
        result.put(205521022, StringDecoder.decode(new byte[]{}));
        // 205521091-205521100 fills the gap between 205521090, which ends populateGroupFive, and
        // 205521101, which starts populateGroupSix.
        result.put(205521091, StringDecoder.decode(new byte[]{}));
        result.put(205521092, StringDecoder.decode(new byte[]{}));
        result.put(205521093, StringDecoder.decode(new byte[]{}));
        result.put(205521094, StringDecoder.decode(new byte[]{}));
        result.put(205521095, StringDecoder.decode(new byte[]{}));
        result.put(205521096, StringDecoder.decode(new byte[]{}));
        result.put(205521097, StringDecoder.decode(new byte[]{}));
        result.put(205521098, StringDecoder.decode(new byte[]{}));
        result.put(205521099, StringDecoder.decode(new byte[]{}));
        result.put(205521100, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Puts 20 entries whose keys are all even, ten in each range: 205521174 to 205521192 and
     * 188744096 to 188744114, both in steps of 2.
     */
    private static void populateGroupNine(IndexTable<Integer, String> result) {
        result.put(205521174, StringDecoder.decode(new byte[]{}));
        result.put(205521176, StringDecoder.decode(new byte[]{}));
        result.put(205521178, StringDecoder.decode(new byte[]{}));
        result.put(205521180, StringDecoder.decode(new byte[]{}));
        result.put(205521182, StringDecoder.decode(new byte[]{}));
        result.put(205521184, StringDecoder.decode(new byte[]{}));
        result.put(205521186, StringDecoder.decode(new byte[]{}));
        result.put(205521188, StringDecoder.decode(new byte[]{}));
        result.put(205521190, StringDecoder.decode(new byte[]{}));
        result.put(205521192, StringDecoder.decode(new byte[]{}));
        // These keys lie above 188744016, the highest key put by populateGroupOne, so this run
        // starts past the end of every other group's 188 range.
        result.put(188744096, StringDecoder.decode(new byte[]{}));
        result.put(188744098, StringDecoder.decode(new byte[]{}));
        result.put(188744100, StringDecoder.decode(new byte[]{}));
        result.put(188744102, StringDecoder.decode(new byte[]{}));
        result.put(188744104, StringDecoder.decode(new byte[]{}));
        result.put(188744106, StringDecoder.decode(new byte[]{}));
        result.put(188744108, StringDecoder.decode(new byte[]{}));
        result.put(188744110, StringDecoder.decode(new byte[]{}));
        result.put(188744112, StringDecoder.decode(new byte[]{}));
        result.put(188744114, StringDecoder.decode(new byte[]{}));
    }

}
