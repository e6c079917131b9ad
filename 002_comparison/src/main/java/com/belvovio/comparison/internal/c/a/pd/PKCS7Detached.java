/*
 * Signature type that uses a PKCS#7 handler, either created new for signing or built from an
 * existing signature dictionary in a document.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.document.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.signatures.pkcs7.Pkcs7Handler;

public final class PKCS7Detached extends Signature {
    /**
     * Initializes a new instance of the <see cref="PKCS7Detached"/> class.
     */
    public PKCS7Detached() {
        super();
        // The handler is created with the flag true; the superclass constructor must run first,
        // since this replaces its signatureDictionary.
        signatureDictionary = new Pkcs7Handler(true);
    }

    /**
     * Used when loading, where the existing dictionary and document are handed to the base class.
     */
    PKCS7Detached(PdfDictionary signature, EngineDocument document) {
        super(signature, document);
    }
}
