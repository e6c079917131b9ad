/*
 * Keeps one process-wide table that maps integer message ids to message text, built once when the
 * class is first initialized. The private constructor calls createMessageMap, which creates a
 * CacheMap and fills it by running nine loaders in a fixed sequence; each loader adds pairs of an
 * id and the text StringDecoder2.decode returns for the array passed with it. Callers reach the
 * table through getInstance, then read text with getMessage, which falls back to Strings.EMPTY for
 * an id that was never loaded. They can also test an id with contains, which in addition requires
 * the id to be defined in MessageId. Only the loaders write to the map, and only while the
 * constructor runs; after that the code here only reads it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.common.lang.Enums;
import com.belvovio.comparison.internal.layout5.common.lang.Strings;
import com.belvovio.comparison.internal.layout5.common.reflection.Types;

/**
 * Package-private, and its only constructor is private, so the object held in instance is the only
 * MessageRegistry there is, and only code in this package can name the type to call getInstance,
 * getMessage or contains.
 */
class MessageRegistry {

    /**
     * Created eagerly during class initialization, so the whole table is loaded on first use of
     * MessageRegistry, and the JVM's class-initialization lock makes the finished map visible to
     * every thread with no extra synchronization. Static initializers run in textual order, so a
     * static field added below this line and read by the loaders would still hold its default
     * value when the constructor runs.
     */
    private static final MessageRegistry instance = new MessageRegistry();
    /**
     * Declared as IntegerMap but filled as a CacheMap by createMessageMap. It is final and set
     * once in the constructor; after that the code here only reads it, through tryGetValue and
     * containsKey.
     */
    private final IntegerMap<Integer, String> messages;

    /**
     * All loading happens here, so getInstance never hands out a half-filled table. If decode or
     * addItem throws during loading, class initialization fails with ExceptionInInitializerError,
     * and later uses of the class fail with NoClassDefFoundError. Errors in the table therefore
     * show up the first time the class is touched, not at lookup time.
     */
    private MessageRegistry() {
        messages = createMessageMap();
    }

    /**
     * Adds twenty pairs: ten ids from 205521019 to 205521021 and 205521062 to 205521068, and ten
     * from 188743786 to 188743788 and 188743938 to 188743944. Each addItem gets its own new array
     * literal, so no array is shared between entries. Like every loader, it returns nothing and
     * writes only into the map that createMessageMap passes in.
     */
    private static void loadBatchOne(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205521019), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521020), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521021), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521062), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521063), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521064), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521065), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521066), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521067), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521068), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743786), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743787), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743788), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743938), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743939), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743940), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743941), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743942), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743943), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743944), StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Adds twenty pairs in two unbroken runs, 205521069 to 205521078 and 188743945 to 188743954.
     * None of these ids occurs in another loader, so the call sequence in createMessageMap does
     * not decide which text any of these keys ends up with.
     */
    private static void loadBatchTwo(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205521069), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521070), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521071), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521072), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521073), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521074), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521075), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521076), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521077), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521078), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743945), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743946), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743947), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743948), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743949), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743950), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743951), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743952), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743953), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743954), StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Adds twenty pairs: 205521013 to 205521015, 205521079 to 205521085, 188743783 to 188743785
     * and 188743955 to 188743961. This run ends at 205521015 and loadBatchOne starts at 205521019,
     * and no loader adds 205521016 to 205521018, so getMessage returns Strings.EMPTY for those
     * three ids.
     */
    private static void loadBatchThree(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205521013), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521014), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521015), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521079), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521080), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521081), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521082), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521083), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521084), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521085), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743783), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743784), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743785), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743955), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743956), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743957), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743958), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743959), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743960), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743961), StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Adds twenty pairs. The 1887 ids step by three (188743733, 736, 739, 742, 745) and then take
     * the odd values from 188743963 to 188743971. loadBatchEight and loadBatchNine hold the values
     * in between, so the three loaders together cover 188743731 to 188743750 with no gap, and this
     * loader with loadBatchEight covers 188743962 to 188743971.
     */
    private static void loadBatchFour(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205521003), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521004), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521005), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521006), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521007), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521086), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521087), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521088), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521089), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521090), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743733), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743736), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743739), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743742), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743745), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743963), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743965), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743967), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743969), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743971), StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Adds forty pairs, twice as many as most loaders. The first ten run 205521023 to 205521031
     * and then add 205521022 last. Each id is added by only one loader, so its position does not
     * choose between texts. The rest are unbroken runs: 205521091 to 205521100, 188743752 to
     * 188743761 and 188743972 to 188743981.
     */
    private static void loadBatchFive(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205521023), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521024), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521025), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521026), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521027), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521028), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521029), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521030), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521031), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521022), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521091), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521092), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521093), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521094), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521095), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521096), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521097), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521098), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521099), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521100), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743752), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743753), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743754), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743755), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743756), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743757), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743758), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743759), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743760), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743761), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743972), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743973), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743974), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743975), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743976), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743977), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743978), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743979), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743980), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743981), StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Adds forty pairs: 205521008 to 205521012, 205521101 to 205521115, 188743767 to 188743771 and
     * 188743982 to 188743996. With loadBatchEight (205520998 to 205521002) and loadBatchFour
     * (205521003 to 205521007), it fills 205520998 to 205521012 with no gap.
     */
    private static void loadBatchSix(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205521008), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521009), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521010), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521011), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521012), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521101), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521102), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521103), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521104), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521105), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521106), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521107), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521108), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521109), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521110), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521111), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521112), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521113), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521114), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521115), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743767), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743768), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743769), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743770), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743771), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743982), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743983), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743984), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743985), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743986), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743987), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743988), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743989), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743990), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743991), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743992), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743993), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743994), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743995), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743996), StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Adds twenty pairs on even ids only, 205521174 to 205521192 and 188744096 to 188744114. Odd
     * ids in between, such as 205521175, are added by no loader and get Strings.EMPTY from
     * getMessage. Each call is split over two lines, but each entry is still one addItem with one
     * decode call.
     */
    private static void loadBatchSeven(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205521174),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521176),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521178),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521180),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521182),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521184),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521186),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521188),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521190),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521192),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744096),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744098),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744100),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744102),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744104),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744106),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744108),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744110),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744112),
                StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744114),
                StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Adds twenty pairs: 205520998 to 205521002, 205521116 to 205521120, the ids 188743732 to
     * 188743744 stepping by three, and the even ids 188743962 to 188743970. These interleave with
     * the odd ids of loadBatchFour.
     */
    private static void loadBatchEight(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205520998), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520999), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521000), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521001), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521002), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521116), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521117), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521118), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521119), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521120), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743732), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743735), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743738), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743741), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743744), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743962), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743964), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743966), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743968), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743970), StringDecoder2.decode(new byte[]{}));
    }

    /**
     * The largest loader, with sixty pairs, and the first one createMessageMap runs. Its 2055 ids
     * are the short runs 205520904 to 905, 926 to 928 and 993 to 997, plus the block 205521121 to
     * 205521140. Its 1887 ids step by three from 188743731 to 188743746, then run 188743747 to
     * 188743750 and 188743997 to 188744016.
     */
    private static void loadBatchNine(IntegerMap<Integer, String> map) {
        map.addItem(Integer.valueOf(205520904), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520905), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520926), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520927), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520928), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520993), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520994), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520995), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520996), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205520997), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521121), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521122), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521123), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521124), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521125), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521126), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521127), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521128), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521129), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521130), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521131), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521132), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521133), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521134), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521135), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521136), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521137), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521138), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521139), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(205521140), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743731), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743734), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743737), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743740), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743743), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743746), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743747), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743748), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743749), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743750), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743997), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743998), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188743999), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744000), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744001), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744002), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744003), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744004), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744005), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744006), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744007), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744008), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744009), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744010), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744011), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744012), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744013), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744014), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744015), StringDecoder2.decode(new byte[]{}));
        map.addItem(Integer.valueOf(188744016), StringDecoder2.decode(new byte[]{}));
    }

    /**
     * tryGetValue reports a hit by returning true and writes the text into found[0], so the
     * one-element array acts as an out-parameter. A miss returns Strings.EMPTY, so a caller cannot
     * tell an unloaded id from one whose stored text equals that constant. For example, 205521019
     * yields loadBatchOne's text and 205521017 yields Strings.EMPTY. Unlike contains, there is no
     * MessageId check here. found is created on each call, so concurrent callers share only the
     * read-only map.
     */
    public String getMessage(int id) {
        String[] found = {null};
        // Integer.valueOf boxes the key the same way autoboxing does in contains, so both methods
        // look up the same Integer key for a given int.
        return messages.tryGetValue(Integer.valueOf(id), found) ? found[0] : Strings.EMPTY;
    }

    /**
     * Returns the single registry built during class initialization. The table is already
     * complete, so this needs no lazy creation or locking.
     */
    public static MessageRegistry getInstance() {
        return instance;
    }

    /**
     * Builds the table in one pass: a new CacheMap, then the loaders in the order nine, one, two,
     * three, four, six, eight, five, seven. That gives 260 entries: six loaders of 20, two of 40
     * and one of 60. No id is in two loaders, so reordering these calls changes no id's text.
     */
    private static IntegerMap<Integer, String> createMessageMap() {
        // The raw CacheMap type turns off the compiler's generic checks on this variable. The
        // loader parameters and the return type, all IntegerMap<Integer, String>, are what tie it
        // to Integer keys and String values.
        CacheMap map = new CacheMap<>();
        loadBatchNine(map);
        loadBatchOne(map);
        loadBatchTwo(map);
        loadBatchThree(map);
        loadBatchFour(map);
        loadBatchSix(map);
        loadBatchEight(map);
        loadBatchFive(map);
        loadBatchSeven(map);
        // Handed back as an IntegerMap, so the constructor stores it under that type and the rest
        // of the class uses only IntegerMap methods on it.
        return map;
    }

    // Only ids defined in MessageId are looked up.
    public final boolean contains(int id) {
        // Checks MessageId first, by passing the type that Types.fromClass gives for
        // MessageId.class to Enums.isDefined. An id that a loader added but that MessageId does
        // not define gives false here, even though getMessage would return its text.
        if (!Enums.isDefined(Types.fromClass(MessageId.class),
                id)) {
            // Returns before the map is touched, so ids outside MessageId never reach containsKey.
            return false;
        }
        // The int is autoboxed with Integer.valueOf, the same boxing getMessage uses. The result
        // is true only when the id passed the MessageId check and was added by a loader. For
        // example, 205521175 is false whatever MessageId holds, because loadBatchSeven adds only
        // even ids in that range.
        return messages.containsKey(id);
    }
}
