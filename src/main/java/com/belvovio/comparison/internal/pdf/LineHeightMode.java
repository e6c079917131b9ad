package com.belvovio.comparison.internal.pdf;

/**
 *Specifies the line height mode. 
 */
public enum LineHeightMode
{
    /**
     *Use the space on top of base line. 
     */
    BaseLine(0),
    
    /**
     *Specifies the use of Descender height. 
     */
    Descender(1);
    
    /**
     * BaseLine keeps code 0 and Descender code 1, regardless of declaration order.
     */
    private final int value;

	LineHeightMode(int value) {
        this.value = value;
    }

    
}
