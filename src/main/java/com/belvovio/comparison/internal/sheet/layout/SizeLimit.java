/*
 * Holds one integer limit that is Integer.MAX_VALUE unless a value is given; getSizes returns null
 * and initialize leaves the state unchanged.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class SizeLimit
{
    private int value;
    
    public SizeLimit() {
        this.value = Integer.MAX_VALUE;
    }
    
    public SizeLimit(final int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public int[] getSizes() {
        return null;
    }
    
    public void initialize(final Worksheet worksheet) {
    }
}
