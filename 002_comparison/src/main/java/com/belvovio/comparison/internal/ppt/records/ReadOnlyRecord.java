/*
 * MultiLongRecord subclass that exposes longValue, intValue and flags through getters only, with
 * no setters.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ReadOnlyRecord extends MultiLongRecord
{
    public long getLongValue() {
        return super.longValue;
    }
    
    public int getIntValue() {
        return super.intValue;
    }
    
    public int getFlags() {
        return super.flags;
    }
}
