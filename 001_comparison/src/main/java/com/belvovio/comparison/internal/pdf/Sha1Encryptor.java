/*
 * A subclass of AnnotationBase2 whose package-private constructor passes a factory and document
 * handle to the base, while the no-argument constructor installs a Pkcs7Signer built with false
 * and sets its hash algorithm to EncryptionKey.Sha1.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.Pkcs7Signer;

/**
 Uses a {@code Pkcs7Signer} handler with the SHA1 hash algorithm.
 */
public final class Sha1Encryptor extends AnnotationBase2
{
    Sha1Encryptor(ArtifactFactory factory, DocumentHandle documentHandle)
    {
        super(factory, documentHandle);
    }

    public Sha1Encryptor()
    {
        handler = new Pkcs7Signer(false);
        handler.setHashAlgorithm(EncryptionKey.Sha1);
    }
}
