/*
 * Wraps a field reference and its host document; the constructor only hands both to the
 * ObjectWrapper base.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfFieldRef;

public final class FileSpecEntry extends ObjectWrapper {
    FileSpecEntry(PdfFieldRef streamDict, PdfDocument hostDocument) {
        super(streamDict, hostDocument);
    }
}
