/*
 * Container of type 4074 whose no-argument constructor nests one new ExControl. getExControl
 * searches the children by type 4101 and can return null.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ExControlContainer extends RecordContainer {
    private static final int[] childTypes = new int[] { 4101, 0x7FFFFFFF };

    ExControlContainer() {
        getHeader().setRecordType(4074);
        getChildren().addItem(new ExControl());
    }

    /**
     * Leaves the container without any ExControl child.
     */
    ExControlContainer(int parameter) {
        getHeader().setRecordType(4074);
    }

    public ExControl getExControl() {
        return (ExControl) findChildOfType(4101);
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
