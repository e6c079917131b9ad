/*
 * Keyed container: the no-argument constructor builds an IdRecord, a MapModeRecord and three
 * "Object" text atoms with instances 1 to 3, while the int constructor leaves the child list
 * empty. Getters look children up by type. The MapModeRecord from getKeyRecord is what
 * RecordIndex.findObjectById compares ids against.
 */
package com.belvovio.comparison.internal.ppt.records;

public class FormatContainer extends RecordContainer implements KeyedRecord {
    public FormatContainer() {
        getHeader().setRecordType(0xFEE);
        getChildren().addItem(new IdRecord());
        getChildren().addItem(new MapModeRecord());
        getChildren().addItem(new StringRecord2("Object", (short) 1));
        getChildren().addItem(new StringRecord2("Object", (short) 2));
        getChildren().addItem(new StringRecord2("Object", (short) 3));
    }

    FormatContainer(int reserved) {
        getHeader().setRecordType(0xFEE);
    }

    private final static int[] recordIds = new int[]{0xFFB, 0x7FFFFFFF, 0xFC3, 0x7FFFFFFF, 0xFBA, 1, 0xFBA, 2, 0xFBA, 3, 0xFC1, 0x7FFFFFFF};

    public IdRecord getIdRecord() {
        return (IdRecord) findChildByType(0xFFB);
    }

    @Override
    public MapModeRecord getKeyRecord() {
        return (MapModeRecord) findChildByType(0xFC3);
    }

    @Override
    public StringRecord2 getItem1() {
        return findTextAtom((short) 1);
    }

    @Override
    public StringRecord2 getItem2() {
        return findTextAtom((short) 2);
    }

    @Override
    public StringRecord2 getItem3() {
        return findTextAtom((short) 3);
    }

    /**
     * Neither constructor adds a 0xFC1 child, so a freshly built container has none for this
     * lookup to find.
     */
    public SlideFlagsAtom getTerminator() {
        return (SlideFlagsAtom) findChildByType(0xFC1);
    }

    @Override
    protected int[] getRecordIds() {
        return recordIds;
    }
}
