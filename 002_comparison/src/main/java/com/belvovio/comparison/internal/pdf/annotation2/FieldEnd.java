/*
 * Wraps a field reference and its document as an artifact, passing both straight to the base
 * artifact constructor.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldRef;

/**
 * Represents field end artifact.
 */
public final class FieldEnd extends BaseArtifact {
    FieldEnd(PdfFieldRef artifact, PdfDocument document) {
        super(artifact, document);
    }
}
