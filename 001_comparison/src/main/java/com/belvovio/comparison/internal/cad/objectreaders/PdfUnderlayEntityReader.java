/*
 * Reads a PDF underlay entity with UnderlayObjectReader, filling the CadPdfUnderlay supplied by
 * the caller directly.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPdfUnderlay;

public class PdfUnderlayEntityReader extends UnderlayObjectReader {
    public PdfUnderlayEntityReader(CadPdfUnderlay underlay, int startIndex, ObjectContext context) {
        super(underlay, startIndex, context);
    }
}
