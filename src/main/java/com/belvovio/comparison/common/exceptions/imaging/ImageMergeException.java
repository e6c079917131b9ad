package com.belvovio.comparison.common.exceptions.imaging;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * Exception for the rows and columns of two images that could not be aligned.
 */
public class ImageMergeException extends ComparisonException
{
    public ImageMergeException()
    {
        super("Error occurred while aligning images");
    }
}
