/*
 * Reads a PDF underlay entity through UnderlayGuardedReader, passing in the caller's
 * CadPdfUnderlay so it is filled in place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPdfUnderlay;

public class PdfUnderlayEntityObjectReader extends UnderlayGuardedReader {
    public PdfUnderlayEntityObjectReader(CadPdfUnderlay underlay, int startIndex, ObjectContext context) {
        super(underlay, startIndex, context);
    }
}
