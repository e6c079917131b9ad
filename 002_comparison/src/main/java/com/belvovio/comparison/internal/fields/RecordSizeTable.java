/*
 * Holds the record lengths and field entries that ListRecordReader registers before it reads
 * anything, and fills them entirely in the constructor. Small type codes use registerSimple. Ids
 * based at 0xC400000, the same base the reader's mask table collects under, use registerEntry.
 */
package com.belvovio.comparison.internal.fields;

class RecordSizeTable extends SizeTableBase {
        public RecordSizeTable() {
            // record type -> record length

            registerSimple(0xC0, 2);
            // In every entry except 0xC40008A, which gets 136, the length equals the id minus
            // 0xC400000; for example, 0xC400023 gives 35 and 0xC4000FC gives 252.
            registerEntry(0xC400001, 1);
            registerEntry(0xC400002, 2);
            registerEntry(0xC400003, 3);
            registerEntry(0xC40000A, 10);
            registerEntry(0xC400023, 35);
            registerEntry(0xC4000FC, 252);
            registerEntry(0xC40012B, 299);
            registerEntry(0xC400137, 311);
            registerEntry(0xC40008A, 136);
            registerEntry(0xC400014, 20);
            registerSimple(0x9D, 61);
            registerSimple(0x9E, 68);
            registerSimple(0x9F, 69);
            registerSimple(0xA0, 276);
            registerEntry(0xC400156, 342);
            registerEntry(0xC400157, 343);
            registerSimple(0xA1, 350);
            registerSimple(0xA2, 351);
            registerFields(0xA9,new ValueEntry[] { new ValueEntry(9, 32) });
            registerEntry(0xC4002D6, 726);
            registerEntry(0xC4002BB, 699);
            registerEntry(0xC4002F1, 753);
            registerEntry(0xC4002F2, 754);
            registerEntry(0xC400321, 801);


            registerSimple(0xC0, 2);
            registerSimple(0xC1, 10);
            // These ids come in pairs that share a first ValueEntry argument and have second
            // arguments in a 2:1 ratio. 0xB8 and 0xB9 use 35 with 8 and 4, 0xBA and 0xBB use 8
            // with 32 and 16, and 0xBC and 0xBD use 43 with 2 and 1.
            registerFields(0xB8,new ValueEntry[] { new ValueEntry(35, 8) });
            registerFields(0xB9,new ValueEntry[] { new ValueEntry(35, 4) });
            registerFields(0xBA,new ValueEntry[] { new ValueEntry(8, 32) });
            registerFields(0xBB,new ValueEntry[] { new ValueEntry(8, 16) });
            registerFields(0xBC,new ValueEntry[] { new ValueEntry(43, 2) });
            registerFields(0xBD,new ValueEntry[] { new ValueEntry(43, 1) });
            registerFields(0xB6,new ValueEntry[] { new ValueEntry(8, 67),new ValueEntry(37, 14) });
            registerFields(0xB7,new ValueEntry[] { new ValueEntry(37, 16) });

        }
    }
