/*
 * MultiLongRecord preset with extraLong 1 that adds getters and setters for longValue, intValue
 * and flags.
 */
package com.belvovio.comparison.internal.ppt.records;

public class WritableRecord extends MultiLongRecord
{
    public WritableRecord() {
        // The MultiLongRecord constructor runs first and sets the header type; only extraLong
        // changes from its initial value.
        this.setExtraLong(1);
    }
    
    public long getLongValue() {
        return super.longValue;
    }
    
    public void setLongValue(final long longValue) {
        super.longValue = longValue;
    }
    
    public int getIntValue() {
        return super.intValue;
    }
    
    public void setIntValue(final int intValue) {
        super.intValue = intValue;
    }
    
    public int getFlags() {
        return super.flags;
    }
    
    public void setFlags(final int flags) {
        super.flags = flags;
    }
}
