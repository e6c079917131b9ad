/*
 * Container record of type 4080 whose children sit in an ItemList shared with a
 * ChildRecordManager, which handles all reading, writing and sizing of the body. The constructor
 * gives the manager this container and the same list instance. readBody passes the header's record
 * length to the manager. getRecordSize reports whatever size the manager computes, so it stays in
 * step with what writeChildren emits. Two static byte arrays are exposed next to the container
 * logic.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordReader;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordWriter;

public final class ChildListContainer extends RecordContainer {
    private ChildRecordManager childManager = null;
    private ItemList<RecordState> childList;

    public ChildListContainer() {
        this.getHeader().setRecordType(4080);
        childList = new ItemList<RecordState>();
        childManager = new ChildRecordManager(this, childList);
    }

    public ChildRecordManager getChildManager() {
        return this.childManager;
    }

    @Override
    protected void readBody(RecordReader record) {
        // readChildren receives the header's record length, so the header must already hold this
        // record's length when the body is read.
        this.childManager.readChildren(record, this.getHeader().getRecordLength());
    }

    @Override
    public void writeBody(RecordWriter record) {
        this.childManager.writeChildren(record);
    }

    @Override
    public int getRecordSize() {
        return this.childManager.getSize();
    }

    /**
     * PREFIX_BYTES holds 28 bytes and SUFFIX_BYTES below holds 20.
     */
    public static byte[] PREFIX_BYTES = new byte[]{
            (byte) 0, (byte) 0, (byte) -13, (byte) 3,
            (byte) 20, (byte) 0, (byte) 0, (byte) 0,
            (byte) 6, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 1, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0,
    };
    public static byte[] SUFFIX_BYTES = new byte[]{
            (byte) 6, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 1, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0,
    };
}
