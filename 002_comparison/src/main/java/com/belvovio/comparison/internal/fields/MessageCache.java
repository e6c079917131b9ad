/*
 * Holds a fixed table that maps integer message ids to strings and hands it out through one shared
 * object. createMessages builds the table once, while the class initializes and before the single
 * instance is constructed. Each value is produced by passing a byte array through
 * StringDecoder.decode. Callers get the object from getInstance and then call getMessage, which
 * reads the table and falls back to StringUtils.EMPTY for any id that was never added. Nothing in
 * the class writes to the table after it is built, so every lookup sees the same entries.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.fields.platform.text.StringUtils;
import com.belvovio.comparison.internal.core.engine.fields.platform.collections.HashLookupTable;
import com.belvovio.comparison.internal.core.engine.fields.platform.collections.IndexTable;

/**
 * Package-private, so only code in the same package can reach the cache. Its state lives entirely
 * in static fields, and the single instance serves only as the handle through which getMessage is
 * called.
 */
class MessageCache {
    /**
     * Filled by createMessages during class initialization, which the JVM runs once and guards
     * against concurrent first use. If any decode call throws while the table is being built,
     * class initialization fails with ExceptionInInitializerError, and later uses of the class
     * fail with NoClassDefFoundError. Nothing else in the class assigns or changes this table.
     */
    private static IndexTable<Integer, String> messages = createMessages();
    /**
     * Static initializers run in textual order, so messages is already set when this constructor
     * runs. The constructor currently reads nothing, but if it ever used messages, this field
     * would have to stay below that one.
     */
    private static MessageCache instance = new MessageCache();

    /**
     * Private, so the instance field is the only MessageCache that can exist; callers cannot
     * create their own copies.
     */
    private MessageCache() {
    }

    /**
     * Does no lazy creation or locking of its own, because the instance was created during class
     * initialization. The first call to this method is what triggers that initialization,
     * including the whole createMessages build.
     */
    public static MessageCache getInstance() {
        return instance;
    }

    // Unknown ids yield an empty string.
    public String getMessage(int key) {
        // Checking membership first means get is only ever called with a key that is present, so
        // whatever get does for an absent key never affects the result. For example,
        // getMessage(188743786) finds the key and returns the string stored for it.
        // getMessage(188743751) falls in the gap between 188743750 and 188743752, so the check
        // fails and the method falls through to the fallback return.
        if (messages.containsKey(key))
            return messages.get(key);
        // Returns the shared StringUtils.EMPTY constant rather than null, so callers can use the
        // result without a null check. The same result comes back for negative ids, zero, and any
        // id outside the ranges added below.
        return StringUtils.EMPTY;
    }

    /**
     * Builds a fresh HashLookupTable, inserts every id with its decoded text, and returns it.
     * Because it is called only from the messages initializer, it runs exactly once per class
     * load. Every key in this method is distinct, so the lookup results do not depend on how add
     * treats a repeated key. Insertion order has no bearing on a hash-based lookup, so entries can
     * be regrouped freely.
     */
    private static IndexTable<Integer, String> createMessages() {
        IndexTable<Integer, String> library = new HashLookupTable<>();
        // Each value is decoded here, at build time, so getMessage does no decoding and returns
        // the stored string directly. A change to StringDecoder.decode affects every entry, and
        // only takes effect the next time the class is loaded.
        library.add(188743786, StringDecoder.decode(new byte[]{}));
        library.add(188743787, StringDecoder.decode(new byte[]{}));
        library.add(188743788, StringDecoder.decode(new byte[]{}));

        // This block and the next four together cover 188743938 through 188743961 with no gaps,
        // although the run from 188743783 to 188743785 is listed between them.
        library.add(188743938, StringDecoder.decode(new byte[]{}));
        library.add(188743939, StringDecoder.decode(new byte[]{}));
        library.add(188743940, StringDecoder.decode(new byte[]{}));
        library.add(188743941, StringDecoder.decode(new byte[]{}));
        library.add(188743942, StringDecoder.decode(new byte[]{}));

        library.add(188743943, StringDecoder.decode(new byte[]{}));
        library.add(188743944, StringDecoder.decode(new byte[]{}));
        library.add(188743945, StringDecoder.decode(new byte[]{}));
        library.add(188743946, StringDecoder.decode(new byte[]{}));
        library.add(188743947, StringDecoder.decode(new byte[]{}));
        library.add(188743948, StringDecoder.decode(new byte[]{}));
        library.add(188743949, StringDecoder.decode(new byte[]{}));

        library.add(188743950, StringDecoder.decode(new byte[]{}));
        library.add(188743951, StringDecoder.decode(new byte[]{}));
        library.add(188743952, StringDecoder.decode(new byte[]{}));
        library.add(188743953, StringDecoder.decode(new byte[]{}));
        library.add(188743954, StringDecoder.decode(new byte[]{}));

        library.add(188743783, StringDecoder.decode(new byte[]{}));
        library.add(188743784, StringDecoder.decode(new byte[]{}));
        library.add(188743785, StringDecoder.decode(new byte[]{}));

        library.add(188743955, StringDecoder.decode(new byte[]{}));
        library.add(188743956, StringDecoder.decode(new byte[]{}));
        library.add(188743957, StringDecoder.decode(new byte[]{}));
        library.add(188743958, StringDecoder.decode(new byte[]{}));
        library.add(188743959, StringDecoder.decode(new byte[]{}));
        library.add(188743960, StringDecoder.decode(new byte[]{}));
        library.add(188743961, StringDecoder.decode(new byte[]{}));

        // Keys in this run step by three, from 188743733 to 188743745. Two later runs use the same
        // stride starting at 188743732 and 188743731, and the three together fill 188743731
        // through 188743746 exactly once each.
        library.add(188743733, StringDecoder.decode(new byte[]{}));
        library.add(188743736, StringDecoder.decode(new byte[]{}));
        library.add(188743739, StringDecoder.decode(new byte[]{}));
        library.add(188743742, StringDecoder.decode(new byte[]{}));
        library.add(188743745, StringDecoder.decode(new byte[]{}));

        // Odd keys from 188743963 to 188743971. The even keys 188743962 to 188743970 are added a
        // few blocks further down, so 188743962 through 188743971 are all present.
        library.add(188743963, StringDecoder.decode(new byte[]{}));
        library.add(188743965, StringDecoder.decode(new byte[]{}));
        library.add(188743967, StringDecoder.decode(new byte[]{}));
        library.add(188743969, StringDecoder.decode(new byte[]{}));
        library.add(188743971, StringDecoder.decode(new byte[]{}));

        library.add(188743767, StringDecoder.decode(new byte[]{}));
        library.add(188743768, StringDecoder.decode(new byte[]{}));
        library.add(188743769, StringDecoder.decode(new byte[]{}));
        library.add(188743770, StringDecoder.decode(new byte[]{}));
        library.add(188743771, StringDecoder.decode(new byte[]{}));

        // A contiguous run from 188743982 to 188743996, which joins the run at 188743972 to
        // 188743981 further down and the run starting at 188743997.
        library.add(188743982, StringDecoder.decode(new byte[]{}));
        library.add(188743983, StringDecoder.decode(new byte[]{}));
        library.add(188743984, StringDecoder.decode(new byte[]{}));
        library.add(188743985, StringDecoder.decode(new byte[]{}));
        library.add(188743986, StringDecoder.decode(new byte[]{}));
        library.add(188743987, StringDecoder.decode(new byte[]{}));
        library.add(188743988, StringDecoder.decode(new byte[]{}));
        library.add(188743989, StringDecoder.decode(new byte[]{}));
        library.add(188743990, StringDecoder.decode(new byte[]{}));
        library.add(188743991, StringDecoder.decode(new byte[]{}));
        library.add(188743992, StringDecoder.decode(new byte[]{}));
        library.add(188743993, StringDecoder.decode(new byte[]{}));
        library.add(188743994, StringDecoder.decode(new byte[]{}));
        library.add(188743995, StringDecoder.decode(new byte[]{}));
        library.add(188743996, StringDecoder.decode(new byte[]{}));

        // Stride-three run starting at 188743732. It interleaves with the runs starting at
        // 188743733 and 188743731, and none of their keys collide.
        library.add(188743732, StringDecoder.decode(new byte[]{}));
        library.add(188743735, StringDecoder.decode(new byte[]{}));
        library.add(188743738, StringDecoder.decode(new byte[]{}));
        library.add(188743741, StringDecoder.decode(new byte[]{}));
        library.add(188743744, StringDecoder.decode(new byte[]{}));

        library.add(188743962, StringDecoder.decode(new byte[]{}));
        library.add(188743964, StringDecoder.decode(new byte[]{}));
        library.add(188743966, StringDecoder.decode(new byte[]{}));
        library.add(188743968, StringDecoder.decode(new byte[]{}));
        library.add(188743970, StringDecoder.decode(new byte[]{}));

        // The third stride-three run. It is the only one of the three that reaches 188743746, and
        // it ends one below 188743747, where the next contiguous run begins.
        library.add(188743731, StringDecoder.decode(new byte[]{}));
        library.add(188743734, StringDecoder.decode(new byte[]{}));
        library.add(188743737, StringDecoder.decode(new byte[]{}));
        library.add(188743740, StringDecoder.decode(new byte[]{}));
        library.add(188743743, StringDecoder.decode(new byte[]{}));
        library.add(188743746, StringDecoder.decode(new byte[]{}));

        library.add(188743747, StringDecoder.decode(new byte[]{}));
        library.add(188743748, StringDecoder.decode(new byte[]{}));
        library.add(188743749, StringDecoder.decode(new byte[]{}));
        library.add(188743750, StringDecoder.decode(new byte[]{}));

        // This run crosses from 188743997 to 188744016 without a break. The keys are plain ints,
        // and no digit boundary matters to the lookup.
        library.add(188743997, StringDecoder.decode(new byte[]{}));
        library.add(188743998, StringDecoder.decode(new byte[]{}));
        library.add(188743999, StringDecoder.decode(new byte[]{}));
        library.add(188744000, StringDecoder.decode(new byte[]{}));
        library.add(188744001, StringDecoder.decode(new byte[]{}));
        library.add(188744002, StringDecoder.decode(new byte[]{}));
        library.add(188744003, StringDecoder.decode(new byte[]{}));
        library.add(188744004, StringDecoder.decode(new byte[]{}));
        library.add(188744005, StringDecoder.decode(new byte[]{}));
        library.add(188744006, StringDecoder.decode(new byte[]{}));
        library.add(188744007, StringDecoder.decode(new byte[]{}));
        library.add(188744008, StringDecoder.decode(new byte[]{}));
        library.add(188744009, StringDecoder.decode(new byte[]{}));
        library.add(188744010, StringDecoder.decode(new byte[]{}));
        library.add(188744011, StringDecoder.decode(new byte[]{}));
        library.add(188744012, StringDecoder.decode(new byte[]{}));
        library.add(188744013, StringDecoder.decode(new byte[]{}));
        library.add(188744014, StringDecoder.decode(new byte[]{}));
        library.add(188744015, StringDecoder.decode(new byte[]{}));
        library.add(188744016, StringDecoder.decode(new byte[]{}));

        // Covers 188743752 to 188743761. Keys 188743751 and 188743762 to 188743766 are not added
        // anywhere, so getMessage returns the fallback for them.
        library.add(188743752, StringDecoder.decode(new byte[]{}));
        library.add(188743753, StringDecoder.decode(new byte[]{}));
        library.add(188743754, StringDecoder.decode(new byte[]{}));
        library.add(188743755, StringDecoder.decode(new byte[]{}));
        library.add(188743756, StringDecoder.decode(new byte[]{}));
        library.add(188743757, StringDecoder.decode(new byte[]{}));
        library.add(188743758, StringDecoder.decode(new byte[]{}));
        library.add(188743759, StringDecoder.decode(new byte[]{}));
        library.add(188743760, StringDecoder.decode(new byte[]{}));
        library.add(188743761, StringDecoder.decode(new byte[]{}));

        library.add(188743972, StringDecoder.decode(new byte[]{}));
        library.add(188743973, StringDecoder.decode(new byte[]{}));
        library.add(188743974, StringDecoder.decode(new byte[]{}));
        library.add(188743975, StringDecoder.decode(new byte[]{}));
        library.add(188743976, StringDecoder.decode(new byte[]{}));
        library.add(188743977, StringDecoder.decode(new byte[]{}));
        library.add(188743978, StringDecoder.decode(new byte[]{}));
        library.add(188743979, StringDecoder.decode(new byte[]{}));
        library.add(188743980, StringDecoder.decode(new byte[]{}));
        library.add(188743981, StringDecoder.decode(new byte[]{}));
        // With no blank line, the keys jump here to a second band starting at 205521019. Only the
        // key values matter to lookup, so the grouping of these lines has no effect.
        library.add(205521019, StringDecoder.decode(new byte[]{}));
        library.add(205521020, StringDecoder.decode(new byte[]{}));
        library.add(205521021, StringDecoder.decode(new byte[]{}));

        // Keys 205521016 to 205521018 and 205521032 to 205521061 are never added, so they miss the
        // table even though their neighbours are present.
        library.add(205521062, StringDecoder.decode(new byte[]{}));
        library.add(205521063, StringDecoder.decode(new byte[]{}));
        library.add(205521064, StringDecoder.decode(new byte[]{}));
        library.add(205521065, StringDecoder.decode(new byte[]{}));
        library.add(205521066, StringDecoder.decode(new byte[]{}));
        library.add(205521067, StringDecoder.decode(new byte[]{}));
        library.add(205521068, StringDecoder.decode(new byte[]{}));
        library.add(205521069, StringDecoder.decode(new byte[]{}));
        library.add(205521070, StringDecoder.decode(new byte[]{}));
        library.add(205521071, StringDecoder.decode(new byte[]{}));
        library.add(205521072, StringDecoder.decode(new byte[]{}));
        library.add(205521073, StringDecoder.decode(new byte[]{}));
        library.add(205521074, StringDecoder.decode(new byte[]{}));
        library.add(205521075, StringDecoder.decode(new byte[]{}));
        library.add(205521076, StringDecoder.decode(new byte[]{}));
        library.add(205521077, StringDecoder.decode(new byte[]{}));
        library.add(205521078, StringDecoder.decode(new byte[]{}));

        library.add(205521013, StringDecoder.decode(new byte[]{}));
        library.add(205521014, StringDecoder.decode(new byte[]{}));
        library.add(205521015, StringDecoder.decode(new byte[]{}));

        library.add(205521079, StringDecoder.decode(new byte[]{}));
        library.add(205521080, StringDecoder.decode(new byte[]{}));
        library.add(205521081, StringDecoder.decode(new byte[]{}));
        library.add(205521082, StringDecoder.decode(new byte[]{}));
        library.add(205521083, StringDecoder.decode(new byte[]{}));
        library.add(205521084, StringDecoder.decode(new byte[]{}));
        library.add(205521085, StringDecoder.decode(new byte[]{}));

        // This block, together with the ones starting at 205521008, 205521013 and 205520998,
        // covers 205520998 through 205521015 without gaps.
        library.add(205521003, StringDecoder.decode(new byte[]{}));
        library.add(205521004, StringDecoder.decode(new byte[]{}));
        library.add(205521005, StringDecoder.decode(new byte[]{}));
        library.add(205521006, StringDecoder.decode(new byte[]{}));
        library.add(205521007, StringDecoder.decode(new byte[]{}));

        library.add(205521086, StringDecoder.decode(new byte[]{}));
        library.add(205521087, StringDecoder.decode(new byte[]{}));
        library.add(205521088, StringDecoder.decode(new byte[]{}));
        library.add(205521089, StringDecoder.decode(new byte[]{}));
        library.add(205521090, StringDecoder.decode(new byte[]{}));

        library.add(205521008, StringDecoder.decode(new byte[]{}));
        library.add(205521009, StringDecoder.decode(new byte[]{}));
        library.add(205521010, StringDecoder.decode(new byte[]{}));
        library.add(205521011, StringDecoder.decode(new byte[]{}));
        library.add(205521012, StringDecoder.decode(new byte[]{}));

        // Joins the runs at 205521086 to 205521100 and 205521116 to 205521140, so 205521062
        // through 205521140 are all present.
        library.add(205521101, StringDecoder.decode(new byte[]{}));
        library.add(205521102, StringDecoder.decode(new byte[]{}));
        library.add(205521103, StringDecoder.decode(new byte[]{}));
        library.add(205521104, StringDecoder.decode(new byte[]{}));
        library.add(205521105, StringDecoder.decode(new byte[]{}));
        library.add(205521106, StringDecoder.decode(new byte[]{}));
        library.add(205521107, StringDecoder.decode(new byte[]{}));
        library.add(205521108, StringDecoder.decode(new byte[]{}));
        library.add(205521109, StringDecoder.decode(new byte[]{}));
        library.add(205521110, StringDecoder.decode(new byte[]{}));
        library.add(205521111, StringDecoder.decode(new byte[]{}));
        library.add(205521112, StringDecoder.decode(new byte[]{}));
        library.add(205521113, StringDecoder.decode(new byte[]{}));
        library.add(205521114, StringDecoder.decode(new byte[]{}));
        library.add(205521115, StringDecoder.decode(new byte[]{}));

        library.add(205520998, StringDecoder.decode(new byte[]{}));
        library.add(205520999, StringDecoder.decode(new byte[]{}));
        library.add(205521000, StringDecoder.decode(new byte[]{}));
        library.add(205521001, StringDecoder.decode(new byte[]{}));
        library.add(205521002, StringDecoder.decode(new byte[]{}));

        library.add(205521116, StringDecoder.decode(new byte[]{}));
        library.add(205521117, StringDecoder.decode(new byte[]{}));
        library.add(205521118, StringDecoder.decode(new byte[]{}));
        library.add(205521119, StringDecoder.decode(new byte[]{}));
        library.add(205521120, StringDecoder.decode(new byte[]{}));

        // Only 205520904, 205520905 and 205520926 to 205520928 are added here. Ids 205520906 to
        // 205520925, and everything from 205520929 to 205520992, fall through to the fallback in
        // getMessage.
        library.add(205520904, StringDecoder.decode(new byte[]{}));
        library.add(205520905, StringDecoder.decode(new byte[]{}));
        library.add(205520926, StringDecoder.decode(new byte[]{}));
        library.add(205520927, StringDecoder.decode(new byte[]{}));
        library.add(205520928, StringDecoder.decode(new byte[]{}));

        // The first five keys, 205520993 to 205520997, lead into the run starting at 205520998.
        // The rest continue the upper band to 205521140, which is the largest key in the table.
        library.add(205520993, StringDecoder.decode(new byte[]{}));
        library.add(205520994, StringDecoder.decode(new byte[]{}));
        library.add(205520995, StringDecoder.decode(new byte[]{}));
        library.add(205520996, StringDecoder.decode(new byte[]{}));
        library.add(205520997, StringDecoder.decode(new byte[]{}));
        library.add(205521121, StringDecoder.decode(new byte[]{}));
        library.add(205521122, StringDecoder.decode(new byte[]{}));
        library.add(205521123, StringDecoder.decode(new byte[]{}));
        library.add(205521124, StringDecoder.decode(new byte[]{}));
        library.add(205521125, StringDecoder.decode(new byte[]{}));
        library.add(205521126, StringDecoder.decode(new byte[]{}));
        library.add(205521127, StringDecoder.decode(new byte[]{}));
        library.add(205521128, StringDecoder.decode(new byte[]{}));
        library.add(205521129, StringDecoder.decode(new byte[]{}));
        library.add(205521130, StringDecoder.decode(new byte[]{}));
        library.add(205521131, StringDecoder.decode(new byte[]{}));
        library.add(205521132, StringDecoder.decode(new byte[]{}));
        library.add(205521133, StringDecoder.decode(new byte[]{}));
        library.add(205521134, StringDecoder.decode(new byte[]{}));
        library.add(205521135, StringDecoder.decode(new byte[]{}));
        library.add(205521136, StringDecoder.decode(new byte[]{}));
        library.add(205521137, StringDecoder.decode(new byte[]{}));
        library.add(205521138, StringDecoder.decode(new byte[]{}));
        library.add(205521139, StringDecoder.decode(new byte[]{}));
        library.add(205521140, StringDecoder.decode(new byte[]{}));

        // Covers 205521022 to 205521031 and extends the run that starts at 205521019.
        library.add(205521022, StringDecoder.decode(new byte[]{}));
        library.add(205521023, StringDecoder.decode(new byte[]{}));
        library.add(205521024, StringDecoder.decode(new byte[]{}));
        library.add(205521025, StringDecoder.decode(new byte[]{}));
        library.add(205521026, StringDecoder.decode(new byte[]{}));
        library.add(205521027, StringDecoder.decode(new byte[]{}));
        library.add(205521028, StringDecoder.decode(new byte[]{}));
        library.add(205521029, StringDecoder.decode(new byte[]{}));
        library.add(205521030, StringDecoder.decode(new byte[]{}));
        library.add(205521031, StringDecoder.decode(new byte[]{}));

        // The last run, 205521091 to 205521100. It closes the gap between the blocks ending at
        // 205521090 and starting at 205521101.
        library.add(205521091, StringDecoder.decode(new byte[]{}));
        library.add(205521092, StringDecoder.decode(new byte[]{}));
        library.add(205521093, StringDecoder.decode(new byte[]{}));
        library.add(205521094, StringDecoder.decode(new byte[]{}));
        library.add(205521095, StringDecoder.decode(new byte[]{}));
        library.add(205521096, StringDecoder.decode(new byte[]{}));
        library.add(205521097, StringDecoder.decode(new byte[]{}));
        library.add(205521098, StringDecoder.decode(new byte[]{}));
        library.add(205521099, StringDecoder.decode(new byte[]{}));
        library.add(205521100, StringDecoder.decode(new byte[]{}));
        // The returned table becomes the only value of messages; createMessages keeps no other
        // reference to it.
        return library;
    }
}
