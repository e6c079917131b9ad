package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.core.sheet.layout.platform.system.NumberBytes;

/**
 * Serialises a record payload into a byte buffer.
 */
 class PayloadBuilder extends RecordBase
{
    /**
     * Builds the payload buffer from the given source descriptor.
     * 
     * @param source The source descriptor
     */
    PayloadBuilder(SourceRecordM source)
    {
        SourceRecordData info = source.info;
        
        typeCode = 411;
        
        // Capacity is 64 fixed bytes plus two bytes per char of each string, two per short element
        // and four per int element, so title, comment and shortValues must be non-null.
        int size = 64;
        size += info.title.length () * 2;
        size += info.comment.length () * 2;
        size += info.shortValues.length * 2;
        if (info.intValues != null)
            size += info.intValues.length * 4;
        
        buffer = new byte[size];
        
        // The record header is written first; the returned offset is where the payload fields
        // start.
        int offset = new RecordLayout (source).toBytes (buffer);
        
        // The guid fills a fixed 16-byte slot and must hold at least 16 bytes.
        System.arraycopy (info.guid, 0, buffer, offset, 16);
        offset += 16;
        
        writeLong (info.timestamp, offset);
        offset += 8;
        
        // The fixed fields follow in this order: kind takes 2 bytes, length and flags 4 each.
        System.arraycopy (NumberBytes.toBytes (info.kind), 0, buffer, offset, 2);
        offset += 2;
        
        System.arraycopy (NumberBytes.toBytes (info.length), 0, buffer, offset, 4);
        offset += 4;
        
        System.arraycopy (NumberBytes.toBytes (info.flags), 0, buffer, offset, 4);
        offset += 4;
        
        offset = writeString (info.title, offset);
        offset = writeString (info.comment, offset);
        
        // Each array is written as a 4-byte count followed by its elements.
        int length = info.shortValues.length;
        System.arraycopy (NumberBytes.toBytes (length), 0, buffer, offset, 4);
        offset += 4;
        
        for (int i = 0; i < length; i++)
        {
            System.arraycopy (NumberBytes.toBytes (info.shortValues [i]), 0, buffer, offset, 2);
            offset += 2;
        }
        
        // A null intValues leaves the 4-byte count slot at its zero-filled value, so it reads back
        // as an empty array.
        if (info.intValues == null)
            offset += 4;
        
        else
        {
            length = info.intValues.length;
            System.arraycopy (NumberBytes.toBytes (length), 0, buffer, offset, 4);
            offset += 4;
            
            for (int i = 0; i < length; i++)
            {
                System.arraycopy (NumberBytes.toBytes (info.intValues [i]), 0, buffer, offset, 4);
                offset += 4;
            }
        }
    }
}
