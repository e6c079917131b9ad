package com.belvovio.comparison.internal.pdf;

/**
 *Specifies at what level should the shapes be positioned. 
 */
public enum MarkupNode
{
    /**
     *Draw the markup shapes on the page. 
     */
    Default(0),
    
    /**
     *Draw the markup shapes on the mask. 
     */
    Mask(1);
    
    /**
     * Default keeps code 0 and Mask code 1, regardless of the order the constants are declared in.
     */
    private final int value;

    MarkupNode(int value) 
    {
        this.value = value;
    }
}
