/*
 * Reads seven fixed-position records from the section keyed 37753736 into NumberingInstance
 * objects numbered 1 to 7. It appends them to the NumberingInstanceList that the constructor
 * installs on the DocumentContext. Each record holds a count of date intervals, built from a start
 * time plus a time span.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

class RecordParser4 {
    private final DocumentContext sink;

    public RecordParser4(DocumentContext context) {
        this.sink = context;
        sink.setNumberingInstanceList(new NumberingInstanceList());
    }

    /**
     * Records are 60 bytes apart after a 4-byte lead, so record 0 starts at 4 and record 6 at 364.
     */
    protected int recordOffset(int i) {
        return 60 * i + 4;
    }

    protected int headerSize() {
        return 424;
    }

    public final void onData(IntegerMap<Integer, ByteSlice> sections) {
        ByteSlice slice = new ByteSlice();
        ByteSlice[] slices = new ByteSlice[]{slice};

        boolean tryGetValue = sections.tryGetValue(37753736, slices);
        ByteSlice result = slices[0];

        if (tryGetValue) {
            parseRecords(result.copy());
        }
    }

    public final void parseRecords(ByteSlice slice) {
        // A slice shorter than 424 bytes is ignored, so no instances are added at all.
        if (slice.size() < headerSize()) {
            return;
        }

        for (int i = 0; i < 7; i++) {
            int offset = recordOffset(i);
            NumberingInstance instance = new NumberingInstance(i + 1);
            // A leading value of 1 adds the instance with no intervals and without calling
            // setActive.
            if ((BinaryValueConverter.readUShort(slice.copy(), offset) & 0xffff) == 1) {
                sink.getNumberingInstanceList().add(instance);
                continue;
            }

            // count is the number of intervals in the record; a count of zero marks the instance
            // inactive.
            int count = BinaryValueConverter.readUShort(slice.copy(), offset + 2) & 0xffff;
            instance.setActive(count != 0);

            for (int j = 0; j < count; j++) {
                // Start times advance 2 bytes per interval from offset + 8, and spans advance 4
                // bytes from offset + 20. For record 0 with j = 1, these are offsets 14 and 28.
                DateTime startTime = BinaryValueConverter.readTime(slice.copy(), offset + 2 * j + 8).copy();
                DateTime endTime = DateTime.add(startTime, BinaryValueConverter.readTimeSpan(slice.copy(), offset + 4 * j + 20));
                endTime = endTime.copy();
                DateInterval interval = new DateInterval(startTime.copy(), endTime.copy());
                instance.getPairs().add(interval);
            }

            sink.getNumberingInstanceList().add(instance);
        }
    }
}
