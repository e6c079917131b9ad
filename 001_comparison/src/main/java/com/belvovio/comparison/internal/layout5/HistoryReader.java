/*
 * Turns a packed binary table into a chain of Layout periods that are appended to a TextRun's
 * paragraphs. The header gives an entry count and the offset of the first 20-byte entry. Each
 * entry supplies a scale and an end date, and each period starts where the previous one ended.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;

class HistoryReader
{
    /**
     * Sentinel end date: an entry carrying exactly this value closes the chain and keeps the value
     * as its end.
     */
    private static final DateTime LATEST_DATE = new DateTime(2049, 12, 31, 23, 59, 6);
    
    private final ByteSlice dataBlock = new ByteSlice();
    private final TextRun sink;
    
    public HistoryReader(TextRun sink, ByteSlice data)
    {
        this.sink = sink;
        data.copyInto(dataBlock);
    }
    
    public final void readEntries()
    {
        // The count comes from byte 0 and the first entry's offset from byte 4. Masking keeps both
        // in 0..65535; for example, count 3 at offset 32 reads entries at 32, 52 and 72.
        int count = BinaryValues.readUShort(dataBlock.copy(), 0) & 65535;
        int offset = BinaryValues.readUShort(dataBlock.copy(), 4) & 65535;
        // Only the first period starts at this fixed date; later periods start at the previous
        // entry's date.
        DateTime startDate = new DateTime(1984, 1, 1);
        DateTime endDate = new DateTime(2149, 12, 31, 23, 59, 0);
        
        // each entry takes 20 bytes; stop early when the block is too short
        for (int index = 0; index < count; ++index, offset += 20)
        {
            if (dataBlock.size() < offset + 20)
            {
                break;
            }
            
            Layout layout = new Layout();
            layout.setStart(startDate.duplicate());
            // The stored double is divided by 10000, so a raw 25000.0 gives a scale of 2.5.
            layout.setScale(BinaryValues.readDouble(dataBlock.copy(), offset) / 10000.0);
            boolean isEndOfSet = (dataBlock.byteAt(offset + 8) & 255) == 255;
            
            // A zero-scale entry is dropped unless its byte at offset+8 is 255, yet its date still
            // moves the next start forward.
            if (isEndOfSet || layout.getScale() != 0.0)
            {
                // The layout is added before its end is set, and the same object is updated below.
                sink.getParagraphs().add(layout);
            }
            
            DateTime date = BinaryValues.readDuration(dataBlock.copy(), offset + 16).duplicate();
            
            if (DateTime.areEqual(date, LATEST_DATE))
            {
                layout.setEnd(date.duplicate());
                break;
            }
            else if (DateTime.areNotEqual(date, DateTime.MIN_VALUE) && DateTime.isBefore(date, endDate))
            {
                // The end falls one shift(-1.0) step before this date, and the date becomes the
                // next entry's start.
                layout.setEnd(date.shift(-1.0).duplicate());
                date.copyTo(startDate);
            }
            else
            {
                // MIN_VALUE, or a date not before the limit, ends the chain at the limit date.
                layout.setEnd(endDate.duplicate());
                break;
            }
        }
    }
}
