/*
 * Reads a device table. The start and end sizes are checked for order and the delta format is
 * limited to 1..3, otherwise a FormatException is thrown. Then one packed delta per size is
 * unpacked from successive 16-bit words.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.shapes.b.c.MathHelper;
import com.belvovio.comparison.internal.c.a.shapes.b.c.StringUtil;

public class DeviceTable extends TableBase {
    private int startSize;
    private int endSize;
    private ItemList<Byte> entries = new ItemList<Byte>();
    private int deltaFormat;

    DeviceTable(long offset) {
        super(offset);
    }

    @Override
    void read(FontDataReader reader, Class<? extends Object> parent) {
        reader.seek(BitOps.toInt64(offset, 10));
        startSize = BitOps.toInt32(reader.readUShort(), 8);
        endSize = BitOps.toInt32(reader.readUShort(), 8);
        if (endSize < startSize) {
            throw new FormatException(StringUtil.format(
                    "incorrect size values for device table StartSize = {0} EndSize={1}", startSize, endSize));
        }
        int format = BitOps.toInt32(reader.readUShort(), 8);
        if (format < 1 || format > 3) {
            throw new FormatException(StringUtil.format(
                    "incorrect DeltaFormat = {0} for device table", format));
        }
        deltaFormat = format;
        // bits per packed delta value: 2, 4 or 8
        int neededBits = BitOps.toInt32(MathHelper.pow(2.0, deltaFormat), 14);
        // Sizes are inclusive: start 9 and end 12 give 4 deltas.
        int deltacount = endSize - startSize + 1;
        // Fields per 16-bit word: 8 for format 1, 4 for format 2, 2 for format 3.
        int entriesCount = 16 / neededBits;
        int pack;
        // Each pass reads one word. Format 2 with 5 deltas: the first word has 5 > 0 + 4, so it
        // yields all 4 fields. The second word falls to the else branch and yields 1. A word that
        // exactly completes the list also takes the else branch and gives the same result.
        while (entries.size() < deltacount) {
            pack = reader.readUShort();
            if (deltacount > entries.size() + entriesCount) {

                for (int i = 0; i < entriesCount; i++) {
                    // Field i starts at bit i * neededBits as counted by BitUtil.extractBits.
                    entries.addItem(BitUtil.extractBits(pack, i * neededBits,
                            neededBits));
                }
            } else {
                // Only the fields still needed are taken from the last word; its remaining bits
                // are ignored.
                int missedEntries = deltacount - entries.size();
                for (int i = 0; i < missedEntries; i++) {
                    entries.addItem(BitUtil.extractBits(pack, i * neededBits,
                            neededBits));
                }
            }
        }
    }

}
