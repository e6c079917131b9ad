/*
 * Adds nothing to CadDocumentSetup except a public constructor taking the image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DwgImage;

public class CadDocumentSetupBase extends CadDocumentSetup {
    public CadDocumentSetupBase(DwgImage dwgImage) {
        super(dwgImage);
    }
}
