/*
 * Encodes one date-time grouping item as a 24-byte record of type 175. Year and month are 2-byte
 * values at 0 and 2, the day is 4 bytes at 4, and hour, minute and second are 2 bytes each from 8.
 * At 20 sits the grouping type mapped through BuiltinStyleMapper.mapDisplayBlanks, and bytes 14 to
 * 19 stay zero.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.base.util.ByteConverter;

class DateGroupRecord extends BinaryRecord {
    DateGroupRecord() {
        super();
        this.recordType = 175;
    }

    void fill(DateTimeGroupItem item) {
        this.data = new byte[24];
        System.arraycopy(ByteConverter.getBytes(item.getYear()), 0, this.data, 0, 2);
        System.arraycopy(ByteConverter.getBytes(item.getMonth()), 0, this.data, 2, 2);
        System.arraycopy(ByteConverter.getBytes(item.getDay()), 0, this.data, 4, 4);
        System.arraycopy(ByteConverter.getBytes(item.getHour()), 0, this.data, 8, 2);
        System.arraycopy(ByteConverter.getBytes(item.getMinute()), 0, this.data, 10, 2);
        System.arraycopy(ByteConverter.getBytes(item.getSecond()), 0, this.data, 12, 2);

        System.arraycopy(ByteConverter.getBytes(BuiltinStyleMapper.mapDisplayBlanks(item.getDateTimeGroupingType())), 0, this.data, 20, 4);
    }
}
