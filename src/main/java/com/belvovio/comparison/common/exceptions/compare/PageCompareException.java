package com.belvovio.comparison.common.exceptions.compare;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * Exception for a page of two images that could not be compared.
 */
public class PageCompareException extends ComparisonException
{
    public PageCompareException()
    {
        super("Error occurred while comparing pages");
    }
}
