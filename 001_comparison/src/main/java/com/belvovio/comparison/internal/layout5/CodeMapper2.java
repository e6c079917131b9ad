/*
 * Maps integer codes to other integer codes through a fixed table that is built on the first
 * lookup and then kept in a static field, and codes not in the table map to 0.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;

class CodeMapper2 {
    public static int mapCode(int code) {
        // For example, 255852657 returns 255852660, and any code that is not a key returns the
        // default 0.
        return DictionaryUtils.getValueOrDefault(getTable(), code, 0);
    }

    private static CacheMap<Integer, Integer> table;

    private static CacheMap<Integer, Integer> getTable() {
        // The table is built once, on the first call, and the same instance is reused afterwards.
        if (table == null) {
            initTable();
        }
        return table;
    }

    private static void initTable() {
        // The capacity of 30 matches the thirty pairs added below; keys come in runs of
        // consecutive values, each mapped a fixed distance ahead within its run, e.g. 255852720 to
        // 255852782.
        CacheMap<Integer, Integer> t = new CacheMap<Integer, Integer>(30);
        t.set_Item(255852657, 255852660);
        t.set_Item(255852658, 255852661);
        t.set_Item(255852659, 255852662);
        t.set_Item(255852720, 255852782);
        t.set_Item(255852721, 255852783);
        t.set_Item(255852722, 255852784);
        t.set_Item(255852723, 255852785);
        t.set_Item(255852724, 255852786);
        t.set_Item(255852725, 255852787);
        t.set_Item(255852726, 255852788);
        t.set_Item(205521013, 205521016);
        t.set_Item(205521014, 205521017);
        t.set_Item(205521015, 205521018);
        t.set_Item(205521079, 205521141);
        t.set_Item(205521080, 205521142);
        t.set_Item(205521081, 205521143);
        t.set_Item(205521082, 205521144);
        t.set_Item(205521083, 205521145);
        t.set_Item(205521084, 205521146);
        t.set_Item(205521085, 205521147);
        t.set_Item(188743783, 188743863);
        t.set_Item(188743784, 188743864);
        t.set_Item(188743785, 188743865);
        t.set_Item(188743955, 188744017);
        t.set_Item(188743956, 188744018);
        t.set_Item(188743957, 188744019);
        t.set_Item(188743958, 188744020);
        t.set_Item(188743959, 188744021);
        t.set_Item(188743960, 188744022);
        t.set_Item(188743961, 188744023);
        // The field is assigned only after every pair is in place.
        table = t;
    }
}
