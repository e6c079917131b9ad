package com.belvovio.comparison.internal.c.a.c;

/**
 * Represents the style modify flag.
 */
public final class StyleModifyFlag 
{
    
    /**
     * Initializes a new instance of the StyleModifyFlag class.
     */
    private StyleModifyFlag() {
    }
}
