/*
 * Subclasses CadDocumentSetupBase unchanged, passing the image through and inheriting the empty
 * initialization hooks.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DwgImage;

public class CadDocumentSetupExtended extends CadDocumentSetupBase {

    public CadDocumentSetupExtended(DwgImage dwgImage) {
        super(dwgImage);
    }

}
