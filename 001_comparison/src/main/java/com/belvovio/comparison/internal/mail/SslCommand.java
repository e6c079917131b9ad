/*
 * Differs from its ZipFormatDetector parent only in answering getOptions with the center value.
 */
package com.belvovio.comparison.internal.mail;

class SslCommand extends ZipFormatDetector
{
    @Override
    public PropertyValue2 getOptions()
    {
        return PropertyValue2.getCenterValue();
    }
}
