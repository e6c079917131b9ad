package com.belvovio.comparison.internal.ppt.records;

/**
 * Same layout as FormatContainer, but led by a SettingsRecord instead of an IdRecord.
 */
public class SettingsContainer extends RecordContainer implements KeyedRecord {
    public SettingsContainer() {
        // The default children follow recordIds order, and no 0xFC1 terminator is added.
        getHeader().setRecordType(0xFCC);

        getChildren().addItem(new SettingsRecord());
        getChildren().addItem(new MapModeRecord());
        getChildren().addItem(new StringRecord2("Object", (short) 1));
        getChildren().addItem(new StringRecord2("Object", (short) 2));
        getChildren().addItem(new StringRecord2("Object", (short) 3));
    }

    /**
     * This overload leaves the child list empty.
     */
    public SettingsContainer(int reserved) {
        getHeader().setRecordType(0xFCC);
    }

    /**
     * 0xFBA occurs three times, told apart by the instances 1, 2 and 3 that getItem1 to getItem3
     * look up.
     */
    private final static int[] recordIds = new int[]{0xFCD, 0x7FFFFFFF, 0xFC3, 0x7FFFFFFF, 0xFBA, 1, 0xFBA, 2, 0xFBA, 3, 0xFC1, 0x7FFFFFFF};

    public SettingsRecord getSettings() {
        return (SettingsRecord) findChildByType(0xFCD);
    }

    /// <summary>
    /// Gets the MapMode record.
    /// </summary>
    /// <value>The key record.</value>
    @Override
    public MapModeRecord getKeyRecord() {
        // RecordIndex.findObjectById matches on this record's width. A container without it is
        // never found by id.
        return (MapModeRecord) findChildByType(0xFC3);
    }

    /// <summary>
    /// Gets the first item.
    /// </summary>
    /// <value>The first item.</value>
    @Override
    public StringRecord2 getItem1() {
        return findTextAtom((short) 1);
    }

    /// <summary>
    /// Gets the second item.
    /// </summary>
    /// <value>The second item.</value>
    @Override
    public StringRecord2 getItem2() {
        return findTextAtom((short) 2);
    }

    /// <summary>
    /// Gets the third item.
    /// </summary>
    /// <value>The third item.</value>
    @Override
    public StringRecord2 getItem3() {
        return findTextAtom((short) 3);
    }

    /// <summary>
    /// Gets the terminator.
    /// </summary>
    /// <value>The terminator.</value>
    public final SlideFlagsAtom getTerminator() {
        return (SlideFlagsAtom) findChildByType(0xFC1);
    }

    @Override
    protected int[] getRecordIds() {
        return recordIds;
    }
}
