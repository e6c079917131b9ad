/*
 * A subclass of AnnotationBase2 whose package-private constructor passes a factory and document
 * handle to the base, while the no-argument constructor sets the inherited handler to a
 * Pkcs7Signer built with true.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.Pkcs7Signer;

/**
 Uses a {@code Pkcs7Signer} handler.
 */
public final class ArcFourEncryptor extends AnnotationBase2
{
    ArcFourEncryptor(ArtifactFactory factory, DocumentHandle documentHandle)
    {
        super(factory, documentHandle);
    }

    public ArcFourEncryptor()
    {
        handler = new Pkcs7Signer(true);
    }
}
