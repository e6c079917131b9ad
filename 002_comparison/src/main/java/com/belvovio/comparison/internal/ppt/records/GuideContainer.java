/*
 * Fixed record bound to type 14002, constructible only within its package.
 */
package com.belvovio.comparison.internal.ppt.records;

public class GuideContainer extends FixedRecord
{
    GuideContainer() 
    {
        super(14002);
    }
}
