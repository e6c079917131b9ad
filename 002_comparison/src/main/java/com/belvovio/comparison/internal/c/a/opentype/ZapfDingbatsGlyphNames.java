/*
 * Provides a fixed table from glyph names to character codes and answers lookups by code. A single
 * instance is built when the class loads, and its private constructor registers each pair through
 * addMapping from GlyphNameIndex; the shown code adds no pairs later. The CharNameLookup methods
 * fetch the names stored for a code through getNames, then report how many there are or return one
 * of them by index.
 */
package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Zapf Dingbats mapping for glyphs
 */
class ZapfDingbatsGlyphNames extends GlyphNameIndex implements CharNameLookup {
    /**
     * Created in the static initializer, so the whole table is filled before the first call to
     * getInstance.
     */
    private static ZapfDingbatsGlyphNames instance = new ZapfDingbatsGlyphNames();

    /**
     * Every caller gets this one shared instance and its mappings.
     */
    public static ZapfDingbatsGlyphNames getInstance() {
        return ZapfDingbatsGlyphNames.instance;
    }

    // Initializes instance of the class
    private ZapfDingbatsGlyphNames() {
        // One name may be registered under several codes: space is added here for 32 and again for
        // 160 on the next line.
        this.addMapping("space", 32);
        this.addMapping("space", 160);
        // Names are not a simple function of their codes: a1 to a3 run from 9985 to 9988 with a202
        // among them, while a4 jumps to 9742, so each pair has to be listed explicitly.
        this.addMapping("a1", 9985);
        this.addMapping("a2", 9986);
        this.addMapping("a202", 9987);
        this.addMapping("a3", 9988);
        this.addMapping("a4", 9742);
        this.addMapping("a5", 9990);
        this.addMapping("a119", 9991);
        this.addMapping("a118", 9992);
        this.addMapping("a117", 9993);
        // Codes skipped by this run, such as 9989, 9994 and 9995, get no name from this table.
        this.addMapping("a11", 9755);
        this.addMapping("a12", 9758);
        this.addMapping("a13", 9996);
        this.addMapping("a14", 9997);
        this.addMapping("a15", 9998);
        this.addMapping("a16", 9999);
        this.addMapping("a105", 10000);
        this.addMapping("a17", 10001);
        this.addMapping("a18", 10002);
        this.addMapping("a19", 10003);
        this.addMapping("a20", 10004);
        this.addMapping("a21", 10005);
        this.addMapping("a22", 10006);
        this.addMapping("a23", 10007);
        this.addMapping("a24", 10008);
        this.addMapping("a25", 10009);
        this.addMapping("a26", 10010);
        this.addMapping("a27", 10011);
        this.addMapping("a28", 10012);
        // a6 to a10 follow a28 and take 10013 to 10017, so a name's number does not match its
        // place among the codes.
        this.addMapping("a6", 10013);
        this.addMapping("a7", 10014);
        this.addMapping("a8", 10015);
        this.addMapping("a9", 10016);
        this.addMapping("a10", 10017);
        this.addMapping("a29", 10018);
        this.addMapping("a30", 10019);
        this.addMapping("a31", 10020);
        this.addMapping("a32", 10021);
        this.addMapping("a33", 10022);
        this.addMapping("a34", 10023);
        // a35 leaves the run at 9733, so 10024, between a34 and a36, gets no name.
        this.addMapping("a35", 9733);
        this.addMapping("a36", 10025);
        this.addMapping("a37", 10026);
        this.addMapping("a38", 10027);
        this.addMapping("a39", 10028);
        this.addMapping("a40", 10029);
        this.addMapping("a41", 10030);
        this.addMapping("a42", 10031);
        this.addMapping("a43", 10032);
        this.addMapping("a44", 10033);
        this.addMapping("a45", 10034);
        this.addMapping("a46", 10035);
        this.addMapping("a47", 10036);
        this.addMapping("a48", 10037);
        this.addMapping("a49", 10038);
        this.addMapping("a50", 10039);
        this.addMapping("a51", 10040);
        this.addMapping("a52", 10041);
        this.addMapping("a53", 10042);
        this.addMapping("a54", 10043);
        this.addMapping("a55", 10044);
        this.addMapping("a56", 10045);
        this.addMapping("a57", 10046);
        this.addMapping("a58", 10047);
        this.addMapping("a59", 10048);
        this.addMapping("a60", 10049);
        this.addMapping("a61", 10050);
        this.addMapping("a62", 10051);
        this.addMapping("a63", 10052);
        this.addMapping("a64", 10053);
        this.addMapping("a65", 10054);
        this.addMapping("a66", 10055);
        this.addMapping("a67", 10056);
        this.addMapping("a68", 10057);
        this.addMapping("a69", 10058);
        this.addMapping("a70", 10059);
        // a71 and a73 break the sequence again, leaving 10060 and 10062 without names.
        this.addMapping("a71", 9679);
        this.addMapping("a72", 10061);
        this.addMapping("a73", 9632);
        this.addMapping("a74", 10063);
        this.addMapping("a203", 10064);
        this.addMapping("a75", 10065);
        this.addMapping("a204", 10066);
        this.addMapping("a76", 9650);
        this.addMapping("a77", 9660);
        this.addMapping("a78", 9670);
        this.addMapping("a79", 10070);
        this.addMapping("a81", 9687);
        this.addMapping("a82", 10072);
        this.addMapping("a83", 10073);
        this.addMapping("a84", 10074);
        this.addMapping("a97", 10075);
        this.addMapping("a98", 10076);
        this.addMapping("a99", 10077);
        this.addMapping("a100", 10078);
        // The list jumps from 10078 to 10088 here; 10081 to 10087 are registered further down by
        // a101 to a108, so registration order does not follow code order.
        this.addMapping("a89", 10088);
        this.addMapping("a90", 10089);
        this.addMapping("a93", 10090);
        this.addMapping("a94", 10091);
        this.addMapping("a91", 10092);
        this.addMapping("a92", 10093);
        this.addMapping("a205", 10094);
        // a205 and a206 sit between a85 and a86 within the code run 10094 to 10097.
        this.addMapping("a85", 10095);
        this.addMapping("a206", 10096);
        this.addMapping("a86", 10097);
        this.addMapping("a87", 10098);
        this.addMapping("a88", 10099);
        this.addMapping("a95", 10100);
        this.addMapping("a96", 10101);
        this.addMapping("a101", 10081);
        this.addMapping("a102", 10082);
        this.addMapping("a103", 10083);
        this.addMapping("a104", 10084);
        this.addMapping("a106", 10085);
        this.addMapping("a107", 10086);
        this.addMapping("a108", 10087);
        // a109 to a112 are registered in reverse name order, and their codes 9824, 9829, 9830 and
        // 9827 are not sorted either.
        this.addMapping("a112", 9827);
        this.addMapping("a111", 9830);
        this.addMapping("a110", 9829);
        this.addMapping("a109", 9824);
        // a120 to a129 map to ten consecutive codes, 9312 to 9321.
        this.addMapping("a120", 9312);
        this.addMapping("a121", 9313);
        this.addMapping("a122", 9314);
        this.addMapping("a123", 9315);
        this.addMapping("a124", 9316);
        this.addMapping("a125", 9317);
        this.addMapping("a126", 9318);
        this.addMapping("a127", 9319);
        this.addMapping("a128", 9320);
        this.addMapping("a129", 9321);
        this.addMapping("a130", 10102);
        this.addMapping("a131", 10103);
        this.addMapping("a132", 10104);
        this.addMapping("a133", 10105);
        this.addMapping("a134", 10106);
        this.addMapping("a135", 10107);
        this.addMapping("a136", 10108);
        this.addMapping("a137", 10109);
        this.addMapping("a138", 10110);
        this.addMapping("a139", 10111);
        this.addMapping("a140", 10112);
        this.addMapping("a141", 10113);
        this.addMapping("a142", 10114);
        this.addMapping("a143", 10115);
        this.addMapping("a144", 10116);
        this.addMapping("a145", 10117);
        this.addMapping("a146", 10118);
        this.addMapping("a147", 10119);
        this.addMapping("a148", 10120);
        this.addMapping("a149", 10121);
        this.addMapping("a150", 10122);
        this.addMapping("a151", 10123);
        this.addMapping("a152", 10124);
        this.addMapping("a153", 10125);
        this.addMapping("a154", 10126);
        this.addMapping("a155", 10127);
        this.addMapping("a156", 10128);
        this.addMapping("a157", 10129);
        this.addMapping("a158", 10130);
        this.addMapping("a159", 10131);
        this.addMapping("a160", 10132);
        // a161, a163 and a164 drop to 8594, 8596 and 8597, so 10133 to 10135 get no name before
        // the run resumes at 10136.
        this.addMapping("a161", 8594);
        this.addMapping("a163", 8596);
        this.addMapping("a164", 8597);
        this.addMapping("a196", 10136);
        this.addMapping("a165", 10137);
        this.addMapping("a192", 10138);
        this.addMapping("a166", 10139);
        this.addMapping("a167", 10140);
        this.addMapping("a168", 10141);
        this.addMapping("a169", 10142);
        this.addMapping("a170", 10143);
        this.addMapping("a171", 10144);
        this.addMapping("a172", 10145);
        this.addMapping("a173", 10146);
        this.addMapping("a162", 10147);
        this.addMapping("a174", 10148);
        this.addMapping("a175", 10149);
        this.addMapping("a176", 10150);
        this.addMapping("a177", 10151);
        this.addMapping("a178", 10152);
        this.addMapping("a179", 10153);
        this.addMapping("a193", 10154);
        this.addMapping("a180", 10155);
        this.addMapping("a199", 10156);
        this.addMapping("a181", 10157);
        this.addMapping("a200", 10158);
        this.addMapping("a182", 10159);
        // 10160 is skipped between a182 and a201.
        this.addMapping("a201", 10161);
        this.addMapping("a183", 10162);
        this.addMapping("a184", 10163);
        this.addMapping("a197", 10164);
        this.addMapping("a185", 10165);
        this.addMapping("a194", 10166);
        this.addMapping("a198", 10167);
        this.addMapping("a186", 10168);
        this.addMapping("a195", 10169);
        this.addMapping("a187", 10170);
        this.addMapping("a188", 10171);
        this.addMapping("a189", 10172);
        this.addMapping("a190", 10173);
        this.addMapping("a191", 10174);
    }

    /**
     * Returns how many names getNames reports for ch; any index passed to getName must stay below
     * this count.
     */
    @Override
    public final int getNameCount(char ch) {
        return super.getNames(ch).length;
    }

    @Override
    public final String getName(char ch, int index) {
        // Indexes straight into the array from getNames, so an index outside 0 to getNameCount(ch)
        // - 1 throws ArrayIndexOutOfBoundsException; each call asks getNames again.
        return super.getNames(ch)[index];

    }
}
