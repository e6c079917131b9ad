/*
 * Fills a ListLevelTableBase with record lengths and field entries, all inside the constructor, so
 * the table is complete once it is built. Small type codes go through registerSimple, and ids
 * based at 0xB400000 go through registerEntry. registerFields then attaches ValueEntry lists to
 * three ids.
 */
package com.belvovio.comparison.internal.fields;

class ListLevelRecordTable extends ListLevelTableBase {
    ListLevelRecordTable() {
        // record type -> record length
        registerSimple(0, 58);
        // For many of these ids the length equals the low part of the id, for example 0xB4000A4
        // gives 164 and 0xB400010 gives 16. This does not hold for all of them, since 0xB4000D9
        // gives 215 and 0xB400001 gives 176.
        registerEntry(0xB400001, 176);
        registerEntry(0xB400002, 184);
        registerEntry(0xB400004, 192);
        registerEntry(0xB400005, 200);
        registerEntry(0xB400008, 208);
        registerEntry(0xB400007, 216);
        registerEntry(0xB40000A, 224);
        registerEntry(0xB400006, 232);
        registerSimple(3, 256);
        registerEntry(0xB4000A4, 164);
        registerEntry(0xB4000A5, 165);
        registerEntry(0xB4000A8, 168);
        registerEntry(0xB4000A9, 169);
        registerEntry(0xB4000AA, 170);
        registerEntry(0xB400010, 16);
        registerEntry(0xB40000E, 14);
        registerEntry(0xB400070, 112);
        registerEntry(0xB4000D9, 215);
        registerEntry(0xB40000F, 15);
        registerEntry(0xB4000E8, 79);
        registerSimple(4, 173);
        registerSimple(5, 174);
        registerSimple(6, 163);
        registerSimple(0x24, 397);
        registerEntry(0xB4001E2, 482);
        registerEntry(0xB4001E3, 483);
        registerEntry(0xB4001E7, 487);
        registerSimple(8, 489);
        registerEntry(0xB4001E5, 485);
        registerEntry(0xB4001E4, 484);
        registerSimple(9, 491);
        registerSimple(10, 492);
        registerEntry(0xB40045F, 1119);
        registerEntry(0xB400462, 1122);
        registerSimple(0x17, 64);
        registerEntry(0xB40018C, 64);
        registerSimple(0x18, 156);
        registerEntry(0xB400477, 0);
        registerSimple(0x1A, 16);
        registerSimple(0x20, 24);
        registerEntry(0xB40001A, 458);
        registerEntry(0xB4000E8, 255);
        registerEntry(0xB400081, 203);
        registerSimple(7, 488);
        registerEntry(0xB400473, 1139);
        registerEntry(0xB400474, 1140);
        registerEntry(0xB400493, 1171);
        registerEntry(0xB400494, 1172);
        registerEntry(0xB400498, 1176);
        registerEntry(0xB400499, 1177);

        // 0xB400493 and 0xB400494 also have lengths registered above, while 0xB40048D gets field
        // entries here without a length of its own in this table.
        registerFields(0xB400493, new ValueEntry[] { new ValueEntry(74, 128), new ValueEntry(74, 4) });
        registerFields(0xB400494, new ValueEntry[] { new ValueEntry(75, 1) });
        registerFields(0xB40048D, new ValueEntry[] { new ValueEntry(4, 32), new ValueEntry(4, 128) });
    }

}
