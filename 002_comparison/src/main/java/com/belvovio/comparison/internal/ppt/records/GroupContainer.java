/*
 * Container holding one ExControl child; the no-argument constructor adds it and the int
 * constructor does not. RecordIndex.findShapeById searches it by the control's header-atom id.
 */
package com.belvovio.comparison.internal.ppt.records;

public class GroupContainer extends RecordContainer {
    public GroupContainer() {
        getHeader().setRecordType(0x1006);
        getChildren().addItem(new ExControl());
    }

    public GroupContainer(int reserved) {
        getHeader().setRecordType(0x1006);
    }

    private final static int[] recordIds = new int[]{0x1005, 0x7FFFFFFF};

    public ExControl getChildRecord() {
        return (ExControl) findChildByType(0x1005);
    }

    @Override
    protected int[] getRecordIds() {
        return recordIds;
    }
}
