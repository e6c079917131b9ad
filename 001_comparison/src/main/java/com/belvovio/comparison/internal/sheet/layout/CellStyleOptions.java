/*
 * Style options record built on WriteContext: value starts at 1 and setValue marks the record
 * dirty, while recordType is limited to 14, 31, 59 or 60 and defaults to 14.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class CellStyleOptions extends WriteContext
{
    boolean dirty;
    int value;
    private boolean locked;
    private int count;
    private boolean flag;
    
    public CellStyleOptions() {
        this.dirty = false;
        this.value = 1;
        this.locked = false;
        this.count = 0;
        this.recordType = 14;
    }
    
    public CellStyleOptions(final int recordType) {
        this.dirty = false;
        this.value = 1;
        this.locked = false;
        this.count = 0;
        // Any recordType not listed falls back to 14, the same type the no-argument constructor
        // uses, so a bad number never leaves recordType unset.
        switch (recordType) {
            case 31: {
                this.recordType = 31;
                break;
            }
            case 59: {
                this.recordType = 59;
                break;
            }
            case 60: {
                this.recordType = 60;
                break;
            }
            case 14: {
                this.recordType = 14;
                break;
            }
            default: {
                this.recordType = 14;
                break;
            }
        }
    }
    
    /**
     * Runs the type-checking constructor first, so copyFrom then overlays the source's fields on
     * an already valid record.
     */
    CellStyleOptions(final int n, final WriteContext copyFrom) {
        this(n);
        this.copyFrom(copyFrom);
    }
    
    /**
     * Base fields are copied for any source; dirty, value and locked only when the source is also
     * a CellStyleOptions, while count and flag keep this object's own values.
     */
    @Override
    void copyFrom(final WriteContext writeContext) {
        super.copyFrom(writeContext);
        if (writeContext instanceof CellStyleOptions) {
            final CellStyleOptions cellStyleOptions = (CellStyleOptions)writeContext;
            this.dirty = cellStyleOptions.dirty;
            this.value = cellStyleOptions.value;
            this.locked = cellStyleOptions.locked;
        }
    }
    
    public int getValue() {
        return this.value;
    }
    
    /**
     * Any call sets dirty, even when the new value equals the old one.
     */
    public void setValue(final int value) {
        this.value = value;
        this.dirty = true;
    }
    
    public int getCount() {
        return this.count;
    }
    
    public boolean getFlag() {
        return this.flag;
    }
}
