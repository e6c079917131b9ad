/*
 * Container of type 4112 holding a ReferenceRecord and a default StringRecord2 built from an empty
 * string and 0. getHeaderAtom and getDefaultOption search the children on every call, so they
 * reflect later edits to the child list.
 */
package com.belvovio.comparison.internal.ppt.records;

public class OptionContainer extends RecordContainer {
    private static final int[] childTypes = new int[] { 4100, 0x7FFFFFFF, 4026, 0 };

    public OptionContainer() {
        getHeader().setRecordType(4112);
        getChildren().addItem(new ReferenceRecord());
        getChildren().addItem(new StringRecord2("", (short) 0));
    }

    /**
     * Builds the container with an empty child list.
     */
    public OptionContainer(int parameter) {
        getHeader().setRecordType(4112);
    }

    public ReferenceRecord getHeaderAtom() {
        return (ReferenceRecord) findChildOfType(4100);
    }

    public StringRecord2 getDefaultOption() {
        return findTextAtom((short) 0);
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
