/*
 * Reads one calendar record from binary data. Header integers come from slackSpace, and an
 * optional name and day data come from numbered blocks; when there is no base calendar, default
 * working-day rules are used instead. The class also acts as the recurrence expander whose three
 * stages are a ZeroLengthRule, a RecurrenceParser and a ScheduleRecordParser. It owns the map from
 * stored codes to recurrence types that RecurrenceParser uses.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.generic.GenericList;
import com.belvovio.comparison.internal.fields.runtime.generic.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.generic.LookupTable;
import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.system.StringUtils;

class RecordReader2 extends RecurrenceExpander {
    private static LookupTable<Integer, Integer> itemMap = buildItemMap();

    /**
     * Gets the map from stored recurrence type codes to recurrence types.
     */
    static LookupTable<Integer, Integer> getItemMap() {
        return itemMap;
    }

    /**
     * Header layout in slackSpace: uid at byte 0, base calendar uid at 4, counter at 8. A base uid
     * below -1 with the flag set ends the read right after the cache is marked valid, so name,
     * days and expandRules are skipped. A base uid of 0 is treated like -1, meaning no base
     * calendar is attached.
     */
    public void readEntry(WorkCalendar calendar, LookupTable<Integer, byte[]> blocks, byte[] slackSpace, byte[] flags, GenericList<WorkingDay> defaultRules) {
        calendar.setUid(BinaryDateCodec.readInt32(slackSpace, 0));
        int baseUid = BinaryDateCodec.readInt32(slackSpace, 4);
        calendar.setCounter(BinaryDateCodec.readInt32(slackSpace, 8));
        byte[] shortData;
        if (baseUid < -1 && isFlagSet(flags)) {
            calendar.setCacheValid(true);
            return;
        }

        if (baseUid == 0) {
            baseUid = -1;
        }

        if (baseUid != -1) {
            calendar.setBaseCalendar(new WorkCalendar(baseUid));
        }

        if (blocks.containsKey(1)) {
            calendar.setName(BinaryDateCodec.decodeAscii(blocks.get(1)));
        }

        // Block 8 takes precedence. Defaults apply only when block 8 is absent and there is no
        // base calendar, so a calendar with a base and no block 8 goes through neither branch.
        if (blocks.containsKey(8)) {
            shortData = blocks.get(8);
            readCalendarDays(calendar, shortData, defaultRules);
        } else if (baseUid == -1) {
            // store name
            String name = calendar.getName();
            int uid = calendar.getUid();
            // set default data
            readDays(calendar, defaultRules);
            // restore name
            calendar.setName(name);
            // The uid is restored together with the name after readDays.
            calendar.setUid(uid);
            // The cache is marked valid here only when the flag is set and the calendar ends up
            // with no name.
            calendar.setCacheValid(isFlagSet(flags) && StringUtils.isNullOrEmpty(calendar.getName()));
        }
        expandRules(calendar);
    }

    /**
     * Converts byte 4 of flags through BitUtils.toInt32 and treats only the result 64 as set.
     */
    private boolean isFlagSet(byte[] flags) {
        int flag = BitUtils.toInt32(Byte.valueOf(flags[4]), 6);
        return (flag == 64);
    }

    @Override
    protected WeekCalendarReader createFirstStage() {
        return new ZeroLengthRule();
    }

    @Override
    protected RecordParser createSecondStage() {
        return new RecurrenceParser();
    }

    @Override
    protected RecordParser2 createThirdStage() {
        return new ScheduleRecordParser();
    }

    /**
     * Maps stored codes 1 through 9 to types 0 through 8, one less each; for example, stored 3
     * becomes type 2. Other codes are absent, so callers get whatever default they pass to the
     * lookup.
     */
    private static LookupTable<Integer, Integer> buildItemMap() {
        LookupTable<Integer, Integer> result = new HashLookupTable<>();
        result.add(Integer.valueOf(1), Integer.valueOf(0));
        result.add(Integer.valueOf(2), Integer.valueOf(1));
        result.add(Integer.valueOf(3), Integer.valueOf(2));
        result.add(Integer.valueOf(4), Integer.valueOf(3));
        result.add(Integer.valueOf(5), Integer.valueOf(4));
        result.add(Integer.valueOf(6), Integer.valueOf(5));
        result.add(Integer.valueOf(7), Integer.valueOf(6));
        result.add(Integer.valueOf(8), Integer.valueOf(7));
        result.add(Integer.valueOf(9), Integer.valueOf(8));

        return result;
    }

}
