/*
 * Three form kinds with fixed codes 0, 1 and 2, kept in value.
 */
package com.belvovio.comparison.internal.pdf;

public enum FormType
{
    Standard(0), 
    Static(1), 
    Dynamic(2);
    
    private final int value;
    
    private FormType(final int value) {
        this.value = value;
    }
}
