/*
 * Holds a shared, fixed ordering of eleven subtotal function identifiers for pivot fields.
 */
package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.c.a.c.platform.common.sequences.IdSequence;

/**
 * Represents PivotField subtotal function type setting.
 * 
 */
public class SubtotalSetting {
    /**
     * The order here is not numeric: 9 comes first, and 10 and 11 come last.
     */
    private final static IdSequence subtotalOrder =  
    new IdSequence(
            "9"
            , "2"
            , "1"
            , "4"
            , "5"
            , "6"
            , "3"
            , "7"
            , "8"
            , "10"
            , "11"
            );
 
}
