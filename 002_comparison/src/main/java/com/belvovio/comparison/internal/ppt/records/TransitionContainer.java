/*
 * Container of type 1044 for SlideTransition children, with a helper that appends a default
 * transition.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TransitionContainer extends RecordContainer {
    private static final int[] childTypes = new int[] { 1045, 0x7FFFFFFF };

    TransitionContainer() {
        getHeader().setRecordType(1044);
    }

    void addDefaultTransition() {
        // Each call appends another transition built from reset values with version 0 and instance
        // 0, without checking whether one is already present.
        SlideTransition st = new SlideTransition();
        st.reset();
        st.getHeader().setVersion((byte) 0);
        st.getHeader().setInstance((short) 0);
        getChildren().addItem(st);
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
