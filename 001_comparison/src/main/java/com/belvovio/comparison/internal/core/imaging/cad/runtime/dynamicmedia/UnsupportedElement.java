/*
 * An XMP value that cannot be turned into text.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmedia;

import com.belvovio.comparison.internal.core.imaging.cad.runtime.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

public final class UnsupportedElement extends AbstractXmpValue {
    @Override
    public String asString() {
        // Any attempt to serialize it fails with CadFormatException.
        throw new CadFormatException();
    }
}
