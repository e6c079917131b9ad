/*
 * Differs from its ZipFormatDetector parent only in answering getOptions with the justify value.
 */
package com.belvovio.comparison.internal.mail;

class TlsCommand extends ZipFormatDetector
{
    @Override
    public PropertyValue2 getOptions()
    {
        return PropertyValue2.getJustifyValue();
    }
}
