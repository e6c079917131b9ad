/*
 * Dimensions whose ready flag is set true by its only constructor and read through getReady.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class SizedOptions extends Dimensions
{
    private boolean ready;
    
    SizedOptions(final int n, final int n2) {
        super(n, n2);
        this.ready = true;
    }
    
    public boolean getReady() {
        return this.ready;
    }
}
