/*
 * Maps string keys to fixed integer codes through one shared lookup object. The table is filled
 * once, when the class initializes, by decoding each key and adding it with its code to a
 * CacheMap. lookupCode then answers from that table and gives -1 for an unknown key. The shown
 * code never adds to or removes from the table after it is built.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.collections.IntegerMap;

class CodeLookup2 {
    /**
     * INSTANCE is created before codeMap is assigned, because static fields initialize in textual
     * order. This works only because the private constructor reads nothing; a constructor that
     * touched codeMap would see null.
     */
    private static final CodeLookup2 INSTANCE = new CodeLookup2();
    /**
     * Built once per class load and held static, so every caller of getInstance shares the same
     * table, while the instance itself carries no state.
     */
    private static final IntegerMap<String, Integer> codeMap = buildCodeMap();

    /**
     * Private, so getInstance is the only way to reach the lookup.
     */
    private CodeLookup2() { }

    public static CodeLookup2 getInstance() {
        return INSTANCE;
    }

    // Returns -1 when the key is not registered.
    public final int lookupCode(String key) {
        // Two lookups are made: containsKey guards get_Item, and the boxed Integer is unboxed to
        // int. Every stored code lies between 205520904 and 205521140, so the -1 miss value cannot
        // be mistaken for a real code.
        return codeMap.containsKey(key) ? codeMap.get_Item(key) : -1;
    }

    /**
     * Adds 120 entries, each a decoded key paired with a literal code. The codes come in runs of
     * consecutive numbers rather than one sorted sequence: the first three entries take 205521019,
     * 205521020 and 205521021, and the next run jumps to 205521062 through 205521078. Whether a
     * repeated key replaces or keeps an earlier code is up to CacheMap.addItem.
     */
    private static IntegerMap<String, Integer> buildCodeMap() {
        // The map is held through its IntegerMap type, so lookupCode relies only on containsKey
        // and get_Item.
        IntegerMap<String, Integer> map = new CacheMap<>();

        map.addItem(StringDecoder2.decode(new byte[]{}), 205521019);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521020);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521021);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521062);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521063);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521064);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521065);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521066);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521067);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521068);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521069);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521070);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521071);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521072);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521073);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521074);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521075);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521076);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521077);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521078);
        // Codes drop back to 205521013–205521015 here, then resume at 205521079 on the next run,
        // so neighbouring entries need not hold neighbouring codes.
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521013);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521014);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521015);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521079);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521080);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521081);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521082);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521083);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521084);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521085);
        // Five codes, 205521003–205521007, are followed by 205521086–205521090 and then
        // 205521008–205521012, so two ranges interleave in blocks of five.
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521003);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521004);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521005);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521006);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521007);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521086);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521087);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521088);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521089);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521090);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521008);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521009);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521010);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521011);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521012);
        // Fifteen consecutive codes, 205521101 to 205521115.
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521101);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521102);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521103);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521104);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521105);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521106);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521107);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521108);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521109);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521110);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521111);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521112);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521113);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521114);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521115);
        // This run crosses a thousands boundary: 205520998 to 205521002 are five consecutive codes
        // even though the last three digits wrap from 998 to 002.
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520998);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520999);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521000);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521001);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521002);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521116);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521117);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521118);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521119);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521120);
        // These three short runs hold the lowest codes in the table: 205520904–205520905,
        // 205520926–205520928 and 205520993–205520997.
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520904);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520905);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520926);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520927);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520928);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520993);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520994);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520995);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520996);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205520997);
        // Twenty consecutive codes, 205521121 through 205521140, the highest in the table.
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521121);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521122);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521123);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521124);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521125);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521126);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521127);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521128);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521129);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521130);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521131);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521132);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521133);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521134);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521135);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521136);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521137);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521138);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521139);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521140);
        // Ten codes, 205521022–205521031, which continue upward from where the opening run ended
        // at 205521021.
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521022);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521023);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521024);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521025);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521026);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521027);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521028);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521029);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521030);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521031);
        // The last run, 205521091–205521100, sits between the 205521086–205521090 block and the
        // run starting at 205521101.
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521091);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521092);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521093);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521094);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521095);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521096);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521097);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521098);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521099);
        map.addItem(StringDecoder2.decode(new byte[]{}), 205521100);

        // The returned map becomes the static codeMap, and CodeLookup2 never writes to it again.
        return map;
    }
}
