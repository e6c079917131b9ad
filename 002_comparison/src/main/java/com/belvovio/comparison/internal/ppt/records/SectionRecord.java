/*
 * Container record with a fixed type and version that returns its children as a SectionItem array.
 */
package com.belvovio.comparison.internal.ppt.records;

public class SectionRecord extends RecordContainer {
    public SectionRecord()
    {
        this.getHeader().setType((int)11010);
        this.getHeader().setVersion((byte)15);
    }

    public SectionItem[] getSectionArray()
    {
        // Returns null when there are no children; a child that is not a SectionItem makes the
        // cast throw ClassCastException.
        if (getChildren().size() > 0)
        {
            SectionItem[] secArray = new SectionItem[getChildren().size()];
            for (int i = 0; i < secArray.length; i++)
            {
                secArray[i] = (SectionItem)getChildren().get(i);
            }
            return secArray;
        }

        return null;
    }
}
