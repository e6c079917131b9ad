/*
 * Container of type 4111 that pairs a ReferenceRecord with a SlideTimeAtom. The no-argument
 * constructor adds both children, and the getters find them by record type on each call.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ExTransitionContainer extends RecordContainer {
    private static final int[] childTypes = new int[] { 4100, 0x7FFFFFFF, 4115, 1 };

    public ExTransitionContainer() {
        getHeader().setRecordType(4111);
        getChildren().addItem(new ReferenceRecord());
        getChildren().addItem(new SlideTimeAtom());
    }

    /**
     * Creates the container with no children, so neither getter finds anything until children are
     * added.
     */
    public ExTransitionContainer(int parameter) {
        getHeader().setRecordType(4111);
    }

    public ReferenceRecord getHeaderAtom() {
        return (ReferenceRecord) findChildOfType(4100);
    }

    public SlideTimeAtom getSlideTime() {
        return (SlideTimeAtom) findChildOfType(4115);
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }

}
