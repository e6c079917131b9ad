package com.belvovio.comparison.common.exceptions.image;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * Exception for an image whose data could not be decoded.
 */
public class ImageLoadFailedException extends ComparisonException
{
    public ImageLoadFailedException()
    {
        super("Image loading failed");
    }
}
