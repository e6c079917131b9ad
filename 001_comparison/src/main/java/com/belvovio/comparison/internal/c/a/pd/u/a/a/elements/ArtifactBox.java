/*
 * Declares a final structure element that passes its parent and PDF object to StructureElement
 * with the kind fixed to ElementInfo.ARTIFACT_BOX, adding nothing else.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public final class ArtifactBox extends StructureElement {
    public ArtifactBox(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.ARTIFACT_BOX, localObj);
    }
}
