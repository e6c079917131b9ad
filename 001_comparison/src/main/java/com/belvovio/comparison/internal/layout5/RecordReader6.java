/*
 * Decodes a binary chunk into calendar overrides. A 16-bit count at offset 0 is followed by that
 * many 64-byte entries starting at offset 424. Each entry holds start and end dates, a slot count,
 * and slot starts with durations, and each becomes a CandidateItem added to the rule's overrides.
 */
package com.belvovio.comparison.internal.layout5;

class RecordReader6 implements ChunkReader {
    @Override
    public final int readRecords(CalendarRule dctx, ByteSlice chunk) {
        int total = BinaryValueConverter.readUShort(chunk.copy(), 0) & 0xffff;
        for (int pos = 0; pos < total; pos++) {
            // Entry pos begins at 424 + 64 * pos, so entry 2 begins at 552.
            int cur = 424 + pos * 64;
            CandidateItem r = new CandidateItem();
            r.setStart(BinaryValueConverter.readDate(chunk.copy(), cur).copy());
            r.setEnd(BinaryValueConverter.readDate(chunk.copy(), cur + 2).copy());
            // The slot count sits at entry + 6. Slot k reads its start at entry + 12 + 2k and its
            // span at entry + 24 + 4k. For example, slot 1 of entry 0 reads offsets 438 and 452.
            int reps = BinaryValueConverter.readUShort(chunk.copy(), cur + 6) & 0xffff;
            r.setHasTimes(reps != 0);
            for (int k = 0; k < reps; k++) {
                // The end is computed as the start plus the stored span, not read from the chunk.
                com.belvovio.comparison.internal.layout5.base.Defaults.DateTime start = BinaryValueConverter.readTime(chunk.copy(), cur + 12 + k * 2).copy();
                com.belvovio.comparison.internal.layout5.base.Defaults.DateTime end = com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.add(start, BinaryValueConverter.readTimeSpan(chunk.copy(), cur + 24 + k * 4)).copy();
                DateInterval durS = new DateInterval(start.copy(), end.copy());
                r.getTimes().add(durS);
            }
            dctx.getOverrides().add(r, false);
        }
        // Returns 0 regardless of how many entries were read.
        return 0;
    }
}
