/*
 * Fills a WorkCalendar from one calendar record. The uid, base uid and resource id come from
 * offsets 0, 4 and 8 of data, the name from entry 1 and the working days from entry 3. Defaults
 * are applied when the record has no days and no usable base. The three factory overrides pick the
 * stage objects for the RecurrenceExpander base.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.project.fields.system.collections.ItemList;

class BasicRecordReader extends RecurrenceExpander {
    public void parse(final WorkCalendar workCalendar, final Dictionary<Integer, byte[]> entries, final byte[] data, final byte[] header, final ItemList<WorkingDay> workingDays) {
        workCalendar.setUid(ByteReader.readInt(data, 0));
        final int baseUid = ByteReader.readInt(data, 4);
        workCalendar.setResourceId(ByteReader.readInt(data, 8));
        // A base uid of -1 means no base; any other value, including 0, gets a base calendar built
        // from the uid alone.
        if (baseUid != -1) {
            workCalendar.setBaseCalendar(new WorkCalendar(baseUid));
        }
        if (entries.containsKey(1)) {
            workCalendar.setName(ByteReader.decodeString(entries.get(1)));
        }
        if (entries.containsKey(3)) {
            this.applyWorkingDays(workCalendar, entries.get(3), workingDays);
        }
        else if (baseUid == -1) {
            // applying the defaults may overwrite name and uid, so they are restored afterwards
            final String name = workCalendar.getName();
            final int uid = workCalendar.getUid();
            this.applyDefaultDays(workCalendar, workingDays);
            workCalendar.setName(name);
            workCalendar.setUid(uid);
        }
        this.completeCalendar(workCalendar);
        // A base uid of 0 skips the earlier default branch, so an empty calendar with that uid
        // gets the defaults here, after completion.
        if (baseUid == 0 && workCalendar.getWorkingDays().getCount() == 0) {
            this.applyDefaultDays(workCalendar, workingDays);
        }
    }
    
    @Override
    protected WeekCalendarReader createFirstStage() {
        return new FourLengthRule();
    }
    
    @Override
    protected RecordParser createSecondStage() {
        return new WorkWeekParser();
    }
    
    @Override
    protected RecordParser2 createThirdStage() {
        return new EmptyRecordParser();
    }
}
