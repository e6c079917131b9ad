/*
 * Reads a calendar record whose field offsets and entry keys are found through a
 * PropertyFieldTable by numeric code rather than fixed positions. It sets the ids, base, name,
 * special marker, working days and flag value, then calls completeCalendar. FlagHeaderReader's
 * logic does not run, since super.readEntry is never called.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.project.fields.system.collections.HashDictionary;
import com.belvovio.comparison.internal.core.project.fields.system.collections.ItemList;
import com.belvovio.comparison.internal.core.project.fields.system.conversion.BitUtils;
import com.belvovio.comparison.internal.core.project.fields.system.types.StringUtils;

class ExtendedHeaderReader extends FlagHeaderReader {
    private final PropertyFieldTable keyTable;
    
    public ExtendedHeaderReader() {
        this.keyTable = new PropertyFieldTable();
    }
    
    @Override
    public void readEntry(final WorkCalendar workCalendar, Dictionary<Integer, byte[]> entries, final byte[] data, final byte[] header, final ItemList<WorkingDay> workingDays) {
        // A null dictionary becomes empty so the containsKey checks below simply find no name or
        // days.
        if (entries == null) {
            entries = new HashDictionary<Integer, byte[]>();
        }
        workCalendar.setUid(ByteReader.readInt(data, this.keyTable.lookup(127)));
        workCalendar.setResourceId(ByteReader.readInt(data, this.keyTable.lookup(129)));
        final int baseUid = ByteReader.readInt(data, this.keyTable.lookup(128));
        // A base that equals the calendar's own uid is ignored.
        if (baseUid > 0 && baseUid != workCalendar.getUid()) {
            workCalendar.setBaseCalendar(new WorkCalendar(baseUid));
        }
        if (entries.containsKey(this.keyTable.lookup(130))) {
            workCalendar.setName(ByteReader.decodeString(entries.get(this.keyTable.lookup(130))));
        }
        // Special needs the converted header[4] to equal 64 and either an empty name or a
        // converted header[8] of 206.
        workCalendar.setSpecial(BitUtils.toInt(header[4], 6) == 64 && (StringUtils.isNullOrEmpty(workCalendar.getName()) || BitUtils.toInt(header[8], 6) == 206));
        if (entries.containsKey(this.keyTable.lookup(131))) {
            this.applyWorkingDays(workCalendar, entries.get(this.keyTable.lookup(131)), workingDays);
        }
        else if (baseUid == -1 || baseUid == 0) {
            this.applyDefaultDays(workCalendar, workingDays);
        }
        else if (baseUid < -1) {
            workCalendar.setBaseCalendar(new WorkCalendar(baseUid));
        }
        workCalendar.setFlagValue(new FlagValue(this.keyTable.readFlag(149, header), true));
        this.completeCalendar(workCalendar);
    }
}
