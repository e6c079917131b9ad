/*
 * Exporter variant that reports PropertyValue2's fill value as its format.
 */
package com.belvovio.comparison.internal.mail;

class TextExporter extends ZipFormatDetector {
    @Override
    public PropertyValue2 getFormat() {
        return PropertyValue2.getFillValue();
    }

    TextExporter() {
    }
}
