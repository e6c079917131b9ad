/*
 * Reads the entry as RecordReader2 does, then sets the flag value from bit 0x10 of the converted
 * header[8], so 0x30 gives true and 0x20 false. Setting it last means it wins over anything the
 * base call stored.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.project.fields.system.collections.ItemList;
import com.belvovio.comparison.internal.core.project.fields.system.conversion.BitUtils;

class FlagHeaderReader extends RecordReader2 {
    @Override
    public void readEntry(final WorkCalendar workCalendar, final Dictionary<Integer, byte[]> entries, final byte[] data, final byte[] header, final ItemList<WorkingDay> workingDays) {
        super.readEntry(workCalendar, entries, data, header, workingDays);
        workCalendar.setFlagValue(new FlagValue((BitUtils.toInt(header[8], 6) & 0x10) == 0x10, true));
    }
}
