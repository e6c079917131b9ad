/*
 * Container of type 2040 whose getCdChildren collects the Page2 children in order.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TimeNodeContainer extends RecordContainer {
    private static final int[] childTypes = new int[] { 2041, 0x7FFFFFFF };

    public TimeNodeContainer() {
        getHeader().setRecordType(2040);
    }

    public Page2[] getCdChildren() {
        // A container with no children returns null, while one whose children include no Page2
        // returns an empty array.
        if (getChildren().size() > 0) {
            int count = 0;
            // The first pass only counts matches so the result array can be sized exactly; the
            // second pass fills it in the same order.
            for (int i = 0; i < getChildren().size(); i++) {
                if (getChildren().get_Item(i) instanceof Page2) {
                    count++;
                }
            }
            Page2[] result = new Page2[count];
            int index = 0;
            for (int i = 0; i < getChildren().size(); i++) {
                if (getChildren().get_Item(i) instanceof Page2) {
                    result[index] = (Page2) getChildren().get_Item(i);
                    index++;
                }
            }
            return result;
        }
        return null;
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
