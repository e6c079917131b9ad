/*
 * Table subclass typed on Row and CalendarRule, with a decoded name.
 */
package com.belvovio.comparison.internal.layout5;

class RecordTable5 extends Table<Row, CalendarRule> {
    private static final String tableName = StringDecoder2.decode(new byte[]{});
}
