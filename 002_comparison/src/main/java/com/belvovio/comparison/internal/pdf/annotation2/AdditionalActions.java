/*
 * Reads the document catalog's "AA" dictionary once, at construction, and turns its "WS", "WC",
 * "DS", "WP" and "DP" entries into action objects held in private fields.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.document.DocumentCore;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.TypeUtils;

public final class AdditionalActions {

    private PdfAction wsAction;
    private PdfAction wcAction;
    private PdfAction dsAction;
    private PdfAction wpAction;
    private PdfAction dpAction;
    DocumentCore pageInfo;

    public AdditionalActions(PdfDocument doc) {
        // When the catalog has no "AA" entry, all five action fields stay null, and only the
        // document core reference is kept.
        if (doc.getAnnotations().getCatalog().toDictionary().containsKey("AA")) {
            PdfDictionary dict = doc.getAnnotations().getCatalog().toDictionary().get("AA").toDictionary();

            // Each entry is looked up by its own key and cast to a dictionary on its own, so the
            // five lookups do not depend on one another or on their order.
            this.wsAction = PdfAction.createAction(TypeUtils.<PdfDictionary>asType(dict.get("WS"), PdfDictionary.class));
            this.wcAction = PdfAction.createAction(TypeUtils.<PdfDictionary>asType(dict.get("WC"), PdfDictionary.class));

            this.dsAction = PdfAction.createAction(TypeUtils.<PdfDictionary>asType(dict.get("DS"), PdfDictionary.class));
            this.wpAction = PdfAction.createAction(TypeUtils.<PdfDictionary>asType(dict.get("WP"), PdfDictionary.class));
            this.dpAction = PdfAction.createAction(TypeUtils.<PdfDictionary>asType(dict.get("DP"), PdfDictionary.class));
        }
        pageInfo = doc.getAnnotations();
    }
}
