/*
 * Builds two lookup tables of the same layout, a byte table with count 256 and a short table with
 * count 4096. Each holds zeros below count, an identity ramp from count to 2*count-1, then
 * 1.5*count entries of the top value, then zeros to the end.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import java.util.Arrays;

public final class CodecTables {
    private CodecTables() {
    }

    public static CodecState createByteTable() {
        CodecState table = new CodecState();
        byte[] bytes = new byte[1408];
        int offset = 256;
        table.setCount(offset);
        for (int i = 0; i <= 255; i++) {
            bytes[offset + i] = (byte) i;
        }
        // The offset moves to 384 while i starts at 128, so the -1 entries, which read as 255
        // unsigned, land at 512..895, right after the ramp at 256..511.
        offset += 256 / 2;
        for (int i = 256 / 2; i < 256 * 2; i++) {
            bytes[offset + i] = -1;
        }
        offset += 256 * 2;
        // Explicit zeros cover 896..1279, while 1280..1407 and 0..255 stay zero from allocation.
        Arrays.fill(bytes, offset, offset + (256 * 2) - (256 / 2), (byte) 0);
        table.setBytes(bytes);
        table.setWords(null);
        return table;
    }

    public static CodecState createShortTable() {
        CodecState table = new CodecState();
        table.setCount(4096);
        short[] words = new short[22528];
        int offset = 4096;
        for (int i = 0; i <= 4095; i++) {
            words[offset + i] = (short) i;
        }
        // Traced the same way, the ramp sits at 4096..8191, the 4095 run at 8192..14335 and the
        // filled zeros at 14336..20479.
        offset += 4096 / 2;
        for (int i = 4096 / 2; i < 4096 * 2; i++) {
            words[offset + i] = 4095;
        }
        offset += 4096 * 2;
        Arrays.fill(words, offset, offset + (4096 * 2) - (4096 / 2), (short) 0);
        table.setBytes(null);
        table.setWords(words);
        return table;
    }
}
