/*
 * A subclass of AnnotationBase2 whose package-private constructor passes a factory and document
 * handle to the base, while the no-argument constructor sets the inherited handler to a new
 * Pkcs1Signature.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.Pkcs1Signature;

/**
 Uses a {@code Pkcs1Signature} handler.
 */
public final class PdfNameTree extends AnnotationBase2
{
    PdfNameTree(ArtifactFactory factory, DocumentHandle documentHandle)
    {
        super(factory, documentHandle);
    }

    public PdfNameTree()
    {
        handler = new Pkcs1Signature();
    }
}
