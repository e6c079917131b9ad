/*
 * Builds a new 25-byte header in data from a RecordContext read with argument 31 and from the
 * given id, length and parent. The layout is: owner id at 0, id at 4, two bytes of kind at 8, the
 * flag byte at 11, the constant 1 at 13, length at 17 and parent at 21. Bytes 10 and 12 stay zero.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.NumberBytes;

class RecordHeaderWriter extends RecordBase
{
    RecordHeaderWriter()
    {
        recordTypeId = 0;
    }

    void writeHeader(ContextReader reader, int length, int parent, int id)
    {
        data = new byte[25];

        // Fill header
        RecordContext contextInfo = reader.read(new RecordContext(), 31);
        System.arraycopy(NumberBytes.getBytes(contextInfo.ownerId), 0, data, 0, 4);
        System.arraycopy(NumberBytes.getBytes(id), 0, data, 4, 4);
        System.arraycopy(NumberBytes.getBytes(contextInfo.kind), 0, data, 8, 2);
        byte flagsByte = contextInfo.getFormatFlags();
        // The state bits are ORed onto the format flags: 0x08 for active, 0x10 for selected, 0x20
        // when not visible and 0x40 for locked.
        if (contextInfo.isActive())
            flagsByte |= 8;
        if (contextInfo.isSelected())
            flagsByte |= 0x10;
        if (!contextInfo.isVisible())
            flagsByte |= 0x20;
        if (contextInfo.isLocked())
            flagsByte |= 0x40;

        data[11] = flagsByte;
        System.arraycopy(NumberBytes.getBytes(1), 0, data, 13, 4);
        System.arraycopy(NumberBytes.getBytes(length), 0, data, 17, 4);
        System.arraycopy(NumberBytes.getBytes(parent), 0, data, 21, 4);
    }
}
