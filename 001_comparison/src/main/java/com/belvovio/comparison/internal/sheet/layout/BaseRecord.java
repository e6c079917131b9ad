/*
 * Record base whose cell and visitor hooks do nothing and whose record type is 1, unless a
 * subclass overrides them.
 */
package com.belvovio.comparison.internal.sheet.layout;

public abstract class BaseRecord
{
    public void setCell(int row, int column, int xfIndex)
    {
        // do nothing
    }
    
    int getRecordType()
    {
        return 1;
    }
    
    public void visit(RecordVisitor visitor)
    {
        // do nothing
    } 
}
