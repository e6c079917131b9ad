/*
 * Reads a list of named schedule periods starting at a given offset and appends each one to the
 * calendar's periods. After a 4-byte header whose first short holds the count, each record is read
 * in order. It holds seven 60-byte day blocks, a 2-byte start date, a 2-byte end date, 8 skipped
 * bytes, a 4-byte name length and the name, so a record with a 10-byte name spans 446 bytes. The
 * shared offset array carries the position from one helper to the next, and currentRecord holds
 * the record being filled.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.conversion.BitUtils;
import com.belvovio.comparison.internal.core.project.fields.system.types.CellAnchor;
import com.belvovio.comparison.internal.core.project.fields.system.types.Coordinate;

class ScheduleRecordParser implements RecordParser2 {
    private NamedSchedule currentRecord;
    
    @Override
    public void parse(final WorkCalendar workCalendar, byte[] data, int currentOffset) {
        // An offset at or past the end means there are no periods, and nothing is added.
        if (data.length <= currentOffset) {
            return;
        }
        final int count = BitUtils.toInt(ByteReader.readShort(data, currentOffset), 8);
        currentOffset += 4;
        for (int i = 0; i < count; ++i) {
            this.currentRecord = new NamedSchedule(workCalendar);
            // data and offset are passed by reference through single-element arrays
        	final byte[][] dataArray = {data};
        	final int[] offsetArray = {currentOffset};
        	
            this.readDayTypes(this.currentRecord, dataArray, offsetArray);
            data = dataArray[0];
            currentOffset = offsetArray[0];
            
            this.readStartEnd(this.currentRecord, dataArray, offsetArray, workCalendar.getDefaultRules());
            data = dataArray[0];
            currentOffset = offsetArray[0];
            
            this.readName(this.currentRecord, dataArray, offsetArray);
            data = dataArray[0];
            currentOffset = offsetArray[0];
            
            workCalendar.getPeriods().add(this.currentRecord);
        }
    }
    
    // one 60-byte block per day of the week
    private void readDayTypes(final NamedSchedule schedule, final byte[][] data, final int[] offset) {
        for (int i = 0; i < 7; ++i) {
            final WorkingDay workingDay = new WorkingDay();
            workingDay.setDayType((Integer) RecurrenceExpander.getEpochMap().get(i));
            final int dayState = BitUtils.toInt(ByteReader.readShort(data[0], offset[0]), 8);
            // A day state of 1 leaves the day out of the schedule; any other state adds it, as
            // non-working when it has no ranges.
            if (dayState != 1) {
                final int n = offset[0];
                final int rangeCount = BitUtils.toInt(ByteReader.readShort(data[0], n + 2), 8);
                workingDay.setDayWorking(rangeCount != 0);
                for (int j = 0; j < rangeCount; ++j) {
                    final TimeRange timeRange = new TimeRange();
                    // Start times are 2 bytes each from offset 8 of the block and durations 4
                    // bytes each from offset 20; each end is start plus duration.
                    timeRange.copyStartTimeTo(ByteReader.readTime(data[0], n + 2 * j + 8).copy());
                    timeRange.copyEndTimeTo(Coordinate.add(timeRange.getStartTime(), ByteReader.readDuration(data[0], n + 4 * j + 20)).copy());
                    workingDay.getRanges().add(timeRange);
                }
                schedule.getDays().add(workingDay);
            }
            // The block is skipped whether or not it was read, keeping the seven days at fixed
            // 60-byte strides.
            offset[0] += 60;
        }
    }
    
    private void readStartEnd(final NamedSchedule schedule, final byte[][] data, final int[] offset, final ProjectModel project) {
        schedule.copyStartTimeTo(ByteReader.readDate(data[0], offset[0], project).copy());
        offset[0] += 2;
        // the end date is stored as a day; 23:59 moves it to the end of that day
        schedule.copyEndTimeTo(Coordinate.add(ByteReader.readDate(data[0], offset[0], project), new CellAnchor(23, 59, 0)).copy());
        offset[0] += 2;
    }
    
    private void readName(final NamedSchedule namedSchedule, final byte[][] data, final int[] returnOffset) {
        returnOffset[0] += 8;
        final int length = ByteReader.readInt(data[0], returnOffset[0]);
        returnOffset[0] += 4;
        namedSchedule.setName(ByteReader.readString(data[0], returnOffset[0], length));
        returnOffset[0] += length;
    }
}
