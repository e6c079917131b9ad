/*
 * Base container that stamps its own header and can append one child record chosen by an integer
 * type code.
 */
package com.belvovio.comparison.internal.ppt.records;

public abstract class AbstractItemContainer extends RecordContainer {
    protected AbstractItemContainer() {
        getHeader().setRecordType(0x138B);
        getHeader().setRecordVersion((byte) 0);
    }

    /**
     * Type 0 adds a PairRecord1037 whose width and height are both 0xB570, and any other value,
     * negatives included, adds a DefaultRecord. Either child gets version 0 and instance 0 and
     * goes after the existing children.
     */
    void addItemForType(int type) {
        switch (type) {
            case 0: {
                PairRecord1037 item = new PairRecord1037();
                item.setWidthValue(0xB570);
                item.setHeightValue(0xB570);
                item.getHeader().setRecordVersion((byte) 0);
                item.getHeader().setRecordInstance((short) 0);
                getChildren().addItem(item);
                break;
            }

            default: {
                DefaultRecord item = new DefaultRecord();
                item.getHeader().setRecordVersion((byte) 0);
                item.getHeader().setRecordInstance((short) 0);
                getChildren().addItem(item);
                break;
            }

        }
    }

}
