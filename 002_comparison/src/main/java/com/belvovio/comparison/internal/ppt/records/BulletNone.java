/*
 * Integer record atom whose only step of its own is setting header record type 4056 after the base
 * constructor runs.
 */
package com.belvovio.comparison.internal.ppt.records;

public class BulletNone extends IntegerRecordAtom {

    public BulletNone(RecordState state) {
        super(state);

        this.getHeader().setRecordType(4056);
    }
}
