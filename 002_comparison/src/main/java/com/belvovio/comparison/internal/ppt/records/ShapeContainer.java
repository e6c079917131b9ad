/*
 * Same layout as GroupContainer under type 0x1007: the no-argument constructor adds one ExControl
 * and the int one adds nothing. findShapeById reads the control through getChildRecord.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ShapeContainer extends RecordContainer {
    ShapeContainer() {
        getHeader().setRecordType(0x1007);
        getChildren().addItem(new ExControl());
    }

    ShapeContainer(int reserved) {
        getHeader().setRecordType(0x1007);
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
