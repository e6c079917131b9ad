/*
 * Stands for a value kind that has no XMP text form.
 */
package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.values;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.ButtonRecordData;
import com.belvovio.comparison.internal.external.library.imaging2.internal.Exceptions.NotImplementedException;

/**
 * The unsupported value.
 */
public class UnsupportedValue<T> extends ButtonRecordData {

    /**
     * To the XMP string.
     *
     * @return The value.
     */
    @Override
    public String toXmpString() {
        // Throws on every call, so any structure that serializes this value fails instead of
        // writing output.
        throw new NotImplementedException();
    }
}
